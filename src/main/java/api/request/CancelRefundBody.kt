/*
 * Request body carrying one optional serialId string, written by Gson under serialId.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class CancelRefundBody(
    @SerializedName("serialId")
    val serialId: String? = null
)
