/*
 * Holds an NFC charge request body; payType is the only field without a default, so every
 * construction must supply it.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class NfcChargeAmountBody(
    @SerializedName("source")
    val source: Int? = null,
    @SerializedName("orderId")
    val orderId: String? = null,
    @SerializedName("payType")
    val payType: String,
    @SerializedName("cardNo")
    val cardNo: String? = null,
    @SerializedName("payAmount")
    val payAmount: Int? = null
)
