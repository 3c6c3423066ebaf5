/*
 * Open title activity base that adds nothing to BaseMiddleTitleActivity.
 */
package com.qualerel.transport.common.app

import com.midaza.android.middle.app.BaseMiddleTitleActivity

open class BaseAppTitleActivity : BaseMiddleTitleActivity()
