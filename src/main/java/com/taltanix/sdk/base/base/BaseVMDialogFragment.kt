package com.taltanix.sdk.base.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/** BaseDialogFragment with the view model of getViewModelClass, and initView once its view exists. */
abstract class BaseVMDialogFragment<VB : ViewBinding, VM : BaseViewModel> : BaseDialogFragment<VB>() {
    lateinit var mViewModel: VM

    abstract fun getViewModelClass(): Class<VM>

    open fun initView() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this).get(getViewModelClass())
        initView()
    }
}
