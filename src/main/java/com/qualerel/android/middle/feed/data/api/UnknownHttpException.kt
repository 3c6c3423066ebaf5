/*
 * Unchecked exception that pairs a caller-supplied message with the underlying cause.
 */
package com.qualerel.android.middle.feed.data.api

class UnknownHttpException(message: String, cause: Throwable) : RuntimeException(message, cause)
