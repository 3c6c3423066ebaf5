package com.qualerel.android.middle.feed.entity

import com.google.gson.annotations.SerializedName
import tb.BaseResponse

/**
 * 登录交互的实体类
 * */
class LoginEntity : BaseResponse<LoginEntity.Data>() {

    /**
     * userToken stays null when the response omits it, so check it before use.
     */
    data class Data(
        @SerializedName("userToken")
        val userToken: String? = null,
    )
}
