/*
 * Holds the fields of a password-change request as a Gson body, with each JSON key fixed by
 * @SerializedName so that renaming a Kotlin property leaves the wire name alone.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class ModifyPasswordBody(
    @SerializedName("appId")
    val appId: String? = null,
    @SerializedName("confirmPassword")
    val confirmPassword: String? = null,
    @SerializedName("newPassword")
    val newPassword: String? = null,
    @SerializedName("oldPassword")
    val oldPassword: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null
)
