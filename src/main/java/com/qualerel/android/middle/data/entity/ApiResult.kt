/*
 * Open generic response type that adds nothing to BaseResponse, so other types can extend it.
 */
package com.qualerel.android.middle.data.entity

open class ApiResult<T> : BaseResponse<T>()
