package com.taltanix.sdk.base.base

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * BaseActivity with the view model of getViewModelClass, and the hooks initImmersionBar and
 * observeEvents, called in that order once the content view is set.
 */
abstract class BaseVmActivity<VB : ViewBinding, VM : BaseViewModel> : BaseActivity<VB>() {
    lateinit var mViewModel: VM

    abstract fun getViewModelClass(): Class<VM>

    open fun initImmersionBar() {}

    open fun observeEvents() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        initImmersionBar()
        observeEvents()
    }
}
