/*
 * Request body with one optional bannersId; it is a plain class, not a data class, so two
 * instances are equal only if they are the same object.
 */
package api.request

import com.google.gson.annotations.SerializedName

class BannersBody(
    @SerializedName("bannersId")
    val bannersId: String? = null,
)
