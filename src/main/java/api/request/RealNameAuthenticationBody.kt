/*
 * Holds a real-name verification request; its four string fields all default to null and keep
 * their JSON keys through @SerializedName.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class RealNameAuthenticationBody(
    @SerializedName("appId")
    val appId: String? = null,
    @SerializedName("idNumber")
    val idNumber: String? = null,
    @SerializedName("realName")
    val realName: String? = null,
    @SerializedName("sessionId")
    val sessionId: String? = null
)
