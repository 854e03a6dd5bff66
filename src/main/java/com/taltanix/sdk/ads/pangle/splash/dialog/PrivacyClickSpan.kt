package com.taltanix.sdk.ads.pangle.splash.dialog

import android.text.style.ClickableSpan
import android.view.View
import android.os.Bundle
import com.taltanix.sdk.ads.pangle.splash.browser.BrowserFragment
import config.ParamStore

/** Opens the privacy policy (the packaged parameter "privacy_url") in BrowserFragment over the dialog. */
class PrivacyClickSpan(private val dialog: PriDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        BrowserFragment().apply { arguments = Bundle().apply { putString("url", ParamStore.getString("privacy_url")) } }
            .show(dialog.parentFragmentManager, "BrowserFragment")
    }
}
