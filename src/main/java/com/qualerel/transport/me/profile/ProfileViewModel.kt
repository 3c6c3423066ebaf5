package com.qualerel.transport.me.profile

import com.midaza.android.framework.app.viewbinding.BaseViewModel

/**
 * 个人资料 ViewModel。
 */
class ProfileViewModel : BaseViewModel()
