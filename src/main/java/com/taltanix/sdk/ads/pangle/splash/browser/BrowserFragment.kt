/*
 * Shows a full-screen dialog with a toolbar and a web view that loads the "url" argument. On setup
 * and on every configuration change it reads the display rotation, and in landscape it shifts the
 * web view and toolbar away from the first display cutout by that cutout's width. onStart sizes
 * the dialog window to the screen dimensions.
 */
package com.taltanix.sdk.ads.pangle.splash.browser

import android.content.Context
import android.content.res.Configuration
import android.graphics.Rect
import android.view.Surface
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.taltanix.sdk.ads.pangle.splash.databinding.PangleFragmentBrowserBinding
import com.taltanix.sdk.base.base.BaseVMDialogFragment
import com.taltanix.sdk.base.base.BaseViewModel
import com.gyf.immersionbar.ImmersionBar
import com.taltanix.widget.view.TaltanixToolbarLayout
import app.util.ActivityUtils
import app.util.AppInfo

class BrowserFragment : BaseVMDialogFragment<PangleFragmentBrowserBinding, BaseViewModel>() {

    /**
     * Rectangle of the first display cutout, assigned in initViews; updateCutoutMargins reads it,
     * so calling that method before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var displayCutout: Rect


    override fun getBindingClass(): Class<PangleFragmentBrowserBinding> {
        return PangleFragmentBrowserBinding::class.java
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }


    override fun initView() {
        mBinding.toolbar.setOnClickListener(object :
            TaltanixToolbarLayout.OnClickListener {
            override fun onCloseClick(v: View) {
                dismissAllowingStateLoss()
            }
        })

        mBinding.toolbar.setTitle("隐私政策")

        ImmersionBar.with(this, false).run {
            titleBar(mBinding.toolbar)
            init()
        }
        val activity = requireActivity()

        // 获取 DisplayCutout 对象
        // 处理异形屏（刘海屏等）信息
        displayCutout = ActivityUtils.getDisplayCutouts(activity)[0]
        updateCutoutMargins()
        val url = requireArguments().getString("url")

        // The !! throws NullPointerException when the "url" argument is missing.
        mBinding.webView.loadUrl(url!!)
    }


    /**
     * Only the 90 and 270 rotations change margins; at 0 or 180 the existing margins stay as they
     * are. For example, a cutout from left 0 to right 80 with rotation 90 gives a left margin of
     * 80 and a right margin of 0 on both views.
     */
    fun updateCutoutMargins() {
        val windowManager =
            AppInfo.application.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val rotation = windowManager.defaultDisplay.rotation

        var degrees = 0
        when (rotation) {
            Surface.ROTATION_0 -> degrees = 0
            Surface.ROTATION_90 -> degrees = 90
            Surface.ROTATION_180 -> degrees = 180
            Surface.ROTATION_270 -> degrees = 270
        }

        if (degrees == 90) {
            //横屏 刘海在应用左侧
            val width = Math.abs(displayCutout.right - displayCutout.left)
            // 留出刘海宽度的左边距
            val webViewLayout = mBinding.webView.layoutParams as LinearLayout.LayoutParams
            webViewLayout.leftMargin = width
            webViewLayout.rightMargin = 0
            mBinding.webView.layoutParams = webViewLayout
            // The cast needs the parent to be a LinearLayout; assigning layoutParams back requests
            // a new layout with the new margins.
            val layout = mBinding.toolbar.layoutParams as LinearLayout.LayoutParams
            layout.leftMargin = width
            layout.rightMargin = 0
            mBinding.toolbar.layoutParams = layout
        } else if (degrees == 270) {
            //横屏 刘海在应用右侧
            val width = Math.abs(displayCutout.right - displayCutout.left)
            // 留出刘海宽度的右边距
            val webViewLayout = mBinding.webView.layoutParams as LinearLayout.LayoutParams
            webViewLayout.rightMargin = width
            webViewLayout.leftMargin = 0
            mBinding.webView.layoutParams = webViewLayout

            val layout = mBinding.toolbar.layoutParams as LinearLayout.LayoutParams
            layout.rightMargin = width
            layout.leftMargin = 0
            mBinding.toolbar.layoutParams = layout
        }
    }

    /**
     * Recomputes the margins after rotation, because the cutout moves between the left and right
     * sides.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        displayCutout = ActivityUtils.getDisplayCutouts(requireActivity())[0]
        updateCutoutMargins()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        //设置对话框宽高
        val layoutParams = dialog?.window?.attributes
        layoutParams?.width = AppInfo.screenWidth
        layoutParams?.height = AppInfo.screenHeight
        dialog?.window?.attributes = layoutParams
    }
}
