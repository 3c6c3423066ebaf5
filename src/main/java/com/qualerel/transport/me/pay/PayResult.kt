/*
 * Carries a payment's type, message and success flag as a Serializable value.
 */
package com.qualerel.transport.me.pay

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class PayResult(val payType: String, val msg: String, val isSuccess: Boolean) : Serializable
