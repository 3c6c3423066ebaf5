/*
 * Wraps the phone number of an SMS code request as a one-field Gson body.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class SendSmsCodeBody(
    @SerializedName("phone")
    val phone: String? = null
)
