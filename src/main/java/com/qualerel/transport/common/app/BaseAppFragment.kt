/*
 * Base fragment that adds nothing to BaseMiddleFragment.
 */
package com.qualerel.transport.common.app

import com.midaza.android.middle.app.BaseMiddleFragment

abstract class BaseAppFragment : BaseMiddleFragment()
