/*
 * Base for bottom-sheet dialogs whose content comes from a view binding inflated by reflection.
 * onCreate applies a no-title style with the module's dialog theme, and onCreateView fills
 * mBinding. onStart clears the window background and stretches the sheet to full width with
 * wrap-content height.
 */
package com.taltanix.sdk.base.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.taltanix.sdk.base.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {
    lateinit var mBinding: VB

    abstract fun getBindingClass(): Class<VB>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called in onCreate, before the dialog is built, or the theme and
        // no-title flag have no effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.theme_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindingClass = getBindingClass()
        // 通过反射调用 inflate 方法来获取 binding 实例
        val inflateMethod = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        // Passing false for attach leaves adding the root to the fragment framework. The
        // three-argument inflate must exist, or getDeclaredMethod throws NoSuchMethodException.
        mBinding = inflateMethod(bindingClass, inflater, container, false) as VB
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Reassigning the attributes below is what makes the window apply the new size. When there
        // is no dialog or window, every step does nothing.
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.attributes = params
    }
}
