/*
 * A response type whose payload is a single string and which adds no fields of its own.
 */
package com.qualerel.android.middle.feed.entity

import com.qualerel.android.middle.data.entity.BaseResponse

class CheckVerifyCodeEntity: BaseResponse<String>()
