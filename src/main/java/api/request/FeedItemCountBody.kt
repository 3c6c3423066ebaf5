/*
 * Request body with optional id and type strings, each written under a JSON key of the same name.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class FeedItemCountBody(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null
)
