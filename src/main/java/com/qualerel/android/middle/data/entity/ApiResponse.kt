package com.qualerel.android.middle.data.entity

/**
 * Wraps data already taken out of a response, so pages get one type for what they show.
 */
open class ApiResponse<T>(val data: T)
