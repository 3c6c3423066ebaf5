/*
 * Turns a CaptchaResult that reports failure into an ApiBizException whose data mirrors the
 * result's fields. toExceptionOrNull is the entry point for untyped values, and it checks success
 * before building anything.
 */
package app.error

import com.qualerel.android.middle.data.entity.ApiBizException
import com.qualerel.android.middle.data.entity.CaptchaResult

object ApiBizErrorMapper {

    /** Maps a failed [CaptchaResult] to an [ApiBizException]; returns null for any other value or on success. */
    fun toExceptionOrNull(entity: Any?): ApiBizException? {
        if (entity is CaptchaResult && !isSuccessful(entity)) return toException(entity)
        return null
    }

    fun toException(entity: CaptchaResult): ApiBizException =
        ApiBizException(toErrorInfo(entity))

    fun isSuccessful(entity: CaptchaResult): Boolean = entity.isSuccess

    /**
     * Copies six fields one to one; tips and tipsBtn become userTips and userTipsBtn.
     */
    fun toErrorInfo(entity: CaptchaResult): ApiBizException.Data = ApiBizException.Data(
        code = entity.code,
        userTips = entity.tips,
        userTipsBtn = entity.tipsBtn,
        serverTime = entity.serverTime,
        message = entity.message,
        url = entity.url
    )
}
