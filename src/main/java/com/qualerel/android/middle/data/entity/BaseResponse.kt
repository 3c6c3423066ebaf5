package com.qualerel.android.middle.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The response envelope with its payload, `{"code":"00000","message":..,"result":T}`.
 */
open class BaseResponse<T> : CaptchaResult() {
    @SerializedName("result")
    var data: T? = null
}
