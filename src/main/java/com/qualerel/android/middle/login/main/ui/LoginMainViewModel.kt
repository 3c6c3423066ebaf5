/*
 * Empty view model that adds nothing to what BaseViewModel provides.
 */
package com.qualerel.android.middle.login.main.ui

import com.midaza.android.framework.app.viewbinding.BaseViewModel

class LoginMainViewModel : BaseViewModel()
