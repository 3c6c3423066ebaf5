/*
 * Request body holding one optional confirm flag, which Gson writes under the key confirm.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class ApplyCancelBody(
    @SerializedName("confirm")
    val confirm: Boolean? = null,
)
