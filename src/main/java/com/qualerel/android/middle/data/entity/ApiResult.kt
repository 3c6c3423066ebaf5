package com.qualerel.android.middle.data.entity

import network.BaseResponse

open class ApiResult<T> : BaseResponse<T>()
