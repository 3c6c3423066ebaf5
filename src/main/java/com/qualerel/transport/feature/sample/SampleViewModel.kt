/*
 * Empty view model; everything it has comes from BaseViewModel.
 */
package com.qualerel.transport.feature.sample

import com.midaza.android.framework.app.viewbinding.BaseViewModel

class SampleViewModel : BaseViewModel() {

}
