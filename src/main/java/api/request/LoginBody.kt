/*
 * Login request body with six nullable string fields that all default to null, so a caller can
 * supply any subset, such as a password or a verifyCode.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class LoginBody(
    @SerializedName("account")
    val account: String? = null ,
    @SerializedName("appId")
    val appId: String? = null ,
    @SerializedName("loginType")
    val loginType: String? = null ,
    @SerializedName("password")
    val password: String? = null ,
    @SerializedName("sessionId")
    val sessionId: String? = null ,
    @SerializedName("verifyCode")
    val verifyCode: String? = null
)
