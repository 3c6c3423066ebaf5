/*
 * View model for the security page that adds nothing to BaseViewModel.
 */
package com.qualerel.transport.me.security

import com.midaza.android.framework.app.viewbinding.BaseViewModel

class SecurityViewModel : BaseViewModel()
