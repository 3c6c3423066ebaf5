/*
 * Unchecked exception that carries only a message string, with no cause.
 */
package com.qualerel.android.middle.feed.ui.holder.banner.common

class PandaAdSdkFlowException(msg: String) : RuntimeException(msg)
