/*
 * Base for centered dialog fragments that inflate a view binding by reflection. onCreateView
 * stores the binding in mBinding. onStart centers the window, makes it full width with
 * wrap-content height, clears its background and dims the content behind it.
 */
package com.taltanix.sdk.base.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {
    lateinit var mBinding: VB

    abstract fun getBindingClass(): Class<VB>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindingClass = getBindingClass()
        // 通过反射调用 inflate 方法来获取 binding 实例
        val inflateMethod = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        // mBinding is set only here, so reading it before onCreateView throws
        // UninitializedPropertyAccessException.
        mBinding = inflateMethod(bindingClass, inflater, container, false) as VB
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val params = dialog?.window?.attributes

        params?.gravity = Gravity.CENTER
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Dim amount runs from 0, no dimming, to 1, fully black. The value 0.5 darkens the screen
        // behind halfway.
        params?.dimAmount = 0.5f
        dialog?.window?.attributes = params
    }
}
