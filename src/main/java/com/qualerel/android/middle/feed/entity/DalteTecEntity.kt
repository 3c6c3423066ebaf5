/*
 * Gson-mapped response whose data holds a balance, card code, image URL and auth flag; the
 * nullable fields default to null, while isAuth is non-null with default 0.
 */
package com.qualerel.android.middle.feed.entity

import com.google.gson.annotations.SerializedName
import com.qualerel.android.middle.data.entity.BaseResponse

class DalteTecEntity : BaseResponse<DalteTecEntity.DalteTecData>() {
    data class DalteTecData(
        @SerializedName("balance")val balance:Int?=null,
        @SerializedName("cardCode")val cardCode:String?=null,
        @SerializedName("imageUrl")val imageUrl:String?=null,
        @SerializedName("isAuth")val isAuth:Int=0,
    )
}
