/*
 * Charge request body in which payType is the only required field, while goodsId, cardNo and
 * payAmount default to null and can be left unset.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class ChargeAmountBody(
    @SerializedName("goodsId")
    val goodsId: Int? = null,
    @SerializedName("payType")
    val payType: String,
    @SerializedName("cardNo")
    val cardNo: String? = null,
    @SerializedName("payAmount")
    val payAmount: Int? = null,
)
