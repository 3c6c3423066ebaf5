/*
 * Unchecked exception whose message combines an OkHttp response's status code, message and request
 * URL.
 */
package com.qualerel.android.middle.feed.data.api

import okhttp3.Response

class HttpException(response: Response) :
    RuntimeException("code:${response.code},message:${response.message},url:${response.request.url}")
