/*
 * Maps a login response whose payload holds only userToken, which stays null when absent.
 */
package com.qualerel.android.middle.feed.entity

import com.google.gson.annotations.SerializedName
import com.qualerel.android.middle.data.entity.BaseResponse

/**
 * 登录交互的实体类
 * */
class LoginEntity : BaseResponse<LoginEntity.LoginData>() {

    data class LoginData(
        @SerializedName("userToken")
        val userToken: String? = null,
    )
}
