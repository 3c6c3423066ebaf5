/*
 * Empty view model that takes everything from BaseViewModel.
 */
package com.qualerel.transport.me.about

import com.midaza.android.framework.app.viewbinding.BaseViewModel

class AboutUsViewModel : BaseViewModel()
