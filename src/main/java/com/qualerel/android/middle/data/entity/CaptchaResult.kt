package com.qualerel.android.middle.data.entity

import com.google.gson.annotations.SerializedName

/**
 * The server's response envelope without a payload: `{"code":"00000","message":..}`.
 * Calls that return no data ("none" results) are typed with this class.
 */
open class CaptchaResult {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("message")
    var message: String? = null

    /** Text to show the user when the call fails. */
    @SerializedName("tips")
    var tips: String? = null

    /** Button text for the tips dialog; null shows a toast instead. */
    @SerializedName("tipsBtn")
    var tipsBtn: String? = null

    @SerializedName("serverTime")
    var serverTime: Long = 0L

    /** The request path the envelope answers. */
    @SerializedName("url")
    var url: String? = null

    val isSuccess: Boolean
        get() = CODE_SUCCESS == code

    companion object {
        const val CODE_SUCCESS = "00000"
        const val CODE_LOGIN_EXPIRED = "A0230"
    }
}
