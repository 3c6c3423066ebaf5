package com.midaza.android.framework.app.viewbinding;

import androidx.lifecycle.ViewModel;

import binding.ViewModelContract;

/**
 * 简言:基础 ViewModel
 */
public class BaseViewModel extends ViewModel implements ViewModelContract {
}
