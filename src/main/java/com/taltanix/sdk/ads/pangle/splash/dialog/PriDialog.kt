/*
 * Shows a privacy-policy consent dialog that the user cannot close with Back or an outside tap.
 * initView styles the policy text, adds a tappable policy link and wires the two buttons, and
 * onCreateDialog makes the dialog non-cancelable. Agreeing stores a true flag in the default
 * shared preferences, posts true on the "agree" event channel and closes the dialog. Rejecting
 * exits the app, and so does any cancel that still gets through.
 */
package com.taltanix.sdk.ads.pangle.splash.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View

import app.util.AppInfo

import com.taltanix.sdk.ads.pangle.splash.databinding.PangleDialogPriBinding
import com.taltanix.sdk.base.base.BaseVMDialogFragment
import com.taltanix.sdk.base.base.BaseViewModel
import com.taltanix.widget.span.buildSpannableString
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 隐私政策的dialog
 */
class PriDialog : BaseVMDialogFragment<PangleDialogPriBinding, BaseViewModel>() {
    override fun getBindingClass() = PangleDialogPriBinding::class.java

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun initView() {
        mBinding.textPriv.run {
            // A transparent highlight keeps the tapped link from flashing a colored background.
            highlightColor = Color.TRANSPARENT
            setBackgroundColor(Color.TRANSPARENT)
            buildSpannableString {
                addText("(1)《隐私政策》中关于个人设备用户信息的收集和使用的说明。\n")
                addText("(2)《隐私政策》中与第三方SDK类服务商数据共享、相关信息收集和使用说明。\n")
                addText("用户协议和隐私政策说明:\n")
                addText("阅读完整的")
                // Only this part of the text is clickable; the span gets the dialog so it can act
                // from it.
                addText("《隐私政策》", PrivacyClickSpan(this@PriDialog))
                addText("了解详细内容。")
            }
        }
        mBinding.textAgree.setOnClickListener(this::onAgreeClick)
        mBinding.textDeny.setOnClickListener(this::onRejectClick)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Set on the fragment rather than the dialog, so the fragment's cancelable setting,
            // which it applies to its dialog, holds.
            this@PriDialog.setCancelable(false)
            // If a cancel still happens, it is treated the same as a rejection.
            setOnCancelListener(this@PriDialog::onCancelExit)
        }
    }

    // DialogFragment puts its own cancel listener on the dialog once it is created, so a cancel
    // arrives here.
    override fun onCancel(dialog: DialogInterface) = onCancelExit(dialog)

}

fun PriDialog.onAgreeClick(view: View) {
    val spf = PreferenceManager.getDefaultSharedPreferences(requireContext())
    // Whatever reads this flag must use the exact same key string.
    spf.edit().putBoolean("privary", true).apply()

    // The flag is saved before the event is posted, so any listener that checks the preference
    // already sees true.
    LiveEventBus.get("agree", Boolean::class.javaObjectType).post(true)

    // Avoids an IllegalStateException if the host has already saved its state when the user taps.
    dismissAllowingStateLoss()
}

fun PriDialog.onRejectClick(view: View) {

    AppInfo.exitApp()
}

fun PriDialog.onCancelExit(it: DialogInterface) {
    AppInfo.exitApp()
}
