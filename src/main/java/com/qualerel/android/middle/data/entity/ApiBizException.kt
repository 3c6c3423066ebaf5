package com.qualerel.android.middle.data.entity

/**
 * Business error returned by an API call, carrying the tips to show to the user.
 */
public class ApiBizException public constructor(
    public val data: Data
) : RuntimeException(
    "${data.code},${data.url} | tips:${data.userTips.orEmpty()} | msg:${data.message.orEmpty()}"
),
    UserTipException {
    /**
     * Null tips are read as an empty string, the same as in the exception message.
     */
    override fun getUserTips(): String = data.userTips.orEmpty()
    /**
     * Passed through unchanged, so null stays null.
     */
    override fun getUserTipsBtn(): String? = data.userTipsBtn

    public data class Data public constructor(
        val code: String?,
        val userTips: String?,
        val userTipsBtn: String?,
        val serverTime: Long = 0L,
        val message: String?,
        val url: String?
    )
}
