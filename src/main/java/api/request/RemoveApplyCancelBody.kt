/*
 * Wraps the single applyId of a request body, an Int that defaults to null.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class RemoveApplyCancelBody(
    @SerializedName("applyId")
    val applyId: Int? = null
)
