/*
 * Paging request body whose pageNum and pageSize both default to null.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class ChargeListBody(
    @SerializedName("pageNum")
    val pageNum: Int? = null,
    @SerializedName("pageSize")
    val pageSize: Int? = null
)
