/*
 * Request body carrying optional appId and sessionId strings under matching JSON keys.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class GoodsListBody(
    @SerializedName("appId")
    val appId: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null
)
