package com.qualerel.android.middle.data.entity

/**
 * An error that carries a message for the user and, optionally, a button text for a dialog.
 */
interface UserTipException {
    val userTips: String
    val userTipsBtn: String?
}
