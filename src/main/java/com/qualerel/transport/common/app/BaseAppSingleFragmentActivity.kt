/*
 * Single-fragment activity base that adds nothing to its parent class.
 */
package com.qualerel.transport.common.app

import com.midaza.android.middle.app.BaseMiddleSingleFragmentActivity
import host.ActivityHost

abstract class BaseAppSingleFragmentActivity<T : ActivityHost> : BaseMiddleSingleFragmentActivity<T>()
