/*
 * A WebView that installs a client whose shouldOverrideUrlLoading returns false. Every navigated
 * link therefore loads inside this same view instead of being handed to another app.
 */
package com.taltanix.widget.webview

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient

class JddWebView(context: Context, attr: AttributeSet) : WebView(context, attr){
    init {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return false
            }
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
    }
}
