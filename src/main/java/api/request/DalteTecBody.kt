/*
 * Request body pairing an optional cityCode string with an optional numeric userId.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class DalteTecBody(
    @SerializedName("cityCode")
    val cityCode: String? = null,
    @SerializedName("userId")
    val userId: Int? = null,
)
