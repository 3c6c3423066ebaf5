/*
 * Holds the fields of a profile-edit request as a Gson body; gender is sent as an Int, and any of
 * the five fields may be left null.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class ModifyUserInfoBody(
    @SerializedName("appId")
    val appId: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("gender")
    val gender: Int? = null,
    @SerializedName("nickName")
    val nickName: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null
)
