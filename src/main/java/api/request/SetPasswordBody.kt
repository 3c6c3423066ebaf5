/*
 * Holds the password and authCode of a set-password request, both optional strings keyed by
 * @SerializedName.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class SetPasswordBody(
    @SerializedName("password")
    val password: String? = null,
    @SerializedName("authCode")
    val authCode: String? = null
)
