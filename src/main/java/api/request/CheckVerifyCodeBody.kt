/*
 * Verification-code check body in which phone and verifyCode default to null and needAuthCode
 * defaults to true unless the caller overrides it.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class CheckVerifyCodeBody(
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("verifyCode")
    val verifyCode: String? = null,
    @SerializedName("needAuthCode")
    val needAuthCode: Boolean = true
)
