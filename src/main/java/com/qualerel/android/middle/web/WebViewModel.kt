/*
 * Empty view model that adds nothing to BaseViewModel.
 */
package com.qualerel.android.middle.web

import com.midaza.android.framework.app.viewbinding.BaseViewModel

class WebViewModel : BaseViewModel() {

}
