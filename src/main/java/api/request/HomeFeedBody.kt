/*
 * Request body with a single optional integer cursor, null by default.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class HomeFeedBody(
    @SerializedName("cursor")
    val cursor: Int? = null
)
