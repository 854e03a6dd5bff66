/*
 * Gives activities a view binding created by reflection. onCreate calls the binding class's static
 * inflate(LayoutInflater) and sets its root as the content view, so mBinding is usable once
 * super.onCreate has returned.
 */
package com.taltanix.sdk.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<VB : ViewBinding> : FragmentActivity() {
    lateinit var mBinding: VB

    fun createContentView(): View {
        val bindingClass = getBindingClass()
        // 通过反射调用 inflate 方法来获取 binding 实例
        val inflateMethod = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        // inflate is static, so the receiver argument is ignored. mBinding stays uninitialized
        // until this line runs.
        mBinding = inflateMethod(bindingClass, layoutInflater) as VB
        return mBinding.root
    }

    abstract fun getBindingClass(): Class<VB>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
    }
}
