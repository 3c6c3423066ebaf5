/*
 * Holds the three fields of a QR code request, each optional and keyed by its @SerializedName.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class QrCodeBody(
    @SerializedName("cityCode")
    val cityCode: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null,
    @SerializedName("appId")
    val appId: String? = null
)
