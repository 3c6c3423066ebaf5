/*
 * Minimal BaseResponse subclass whose payload type, SampleItem, has no fields.
 */
package com.qualerel.android.middle.feed.entity

import com.qualerel.android.middle.data.entity.BaseResponse

/**
 * 基本示例
 */
class SampleEntity : BaseResponse<SampleEntity.SampleItem>() {
    open class SampleItem
}
