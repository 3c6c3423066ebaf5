package api.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Refreshes the server session of the signed-in user; sent each time an activity becomes visible.
 */
@Keep
data class SessionRequest(
    @SerializedName("appId")
    val appId: String? = null,
    @SerializedName("platformId")
    val platformId: String? = null,
    @SerializedName("os")
    val os: String? = null,
    @SerializedName("token")
    val token: String? = null
)
