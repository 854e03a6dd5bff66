/*
 * Base for fragments whose view comes from a view binding class inflated by reflection and kept in
 * mBinding.
 */
package com.taltanix.sdk.base.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    lateinit var mBinding: VB

    abstract fun getBindingClass(): Class<VB>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindingClass = getBindingClass()
        // 通过反射调用 inflate 方法来获取 binding 实例
        val inflateMethod = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        // Boolean::class.java is the primitive boolean, which matches the generated
        // inflate(LayoutInflater, ViewGroup, boolean). Each call to onCreateView replaces
        // mBinding, so after the view is recreated mBinding points at the new root.
        mBinding = inflateMethod(bindingClass, inflater, container, false) as VB
        return mBinding.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
}
