/*
 * Shows a full-screen splash ad and then hands off to the engine activity. After creation it reads
 * the stored "privary" flag: if it is unset it shows PriDialog, and otherwise it sends the
 * later-init action to native. An "agree" event bus message also sends that action. A
 * "PANGLE_INITED" message requests a splash ad, and SplashLoadListener either shows the rendered
 * ad or, if loading or rendering fails, starts the engine action and finishes. Closing a shown ad
 * leads to the same hand-off, and the ad kept in splashAd has its mediation manager destroyed
 * along with the activity.
 */
package com.taltanix.sdk.ads.pangle.splash.activity

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.taltanix.JsBridge
import com.taltanix.sdk.ads.pangle.splash.databinding.PangleActivitySplashBinding
import com.taltanix.sdk.ads.pangle.splash.dialog.PriDialog
import com.taltanix.sdk.ads.pangle.provider.InitProvider
import com.taltanix.sdk.base.base.BaseViewModel
import com.taltanix.sdk.base.base.BaseVmActivity
import com.taltanix.sdk.design.channel.parse.SendResult
import com.gyf.immersionbar.ImmersionBar
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.example.testida.delaytoload
import com.file.SFclass
import com.jeremyliao.liveeventbus.LiveEventBus
import com.unity.ri.ActivityInitializer
import app.protocol.ActionType
import app.util.AppInfo

class PangleSplashActivity : BaseVmActivity<PangleActivitySplashBinding, BaseViewModel>() {
    @JvmField
    var splashAd: CSJSplashAd? = null

    fun showSplashAd(csjSplashAd: CSJSplashAd) {
        csjSplashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {

            }

            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {}

            // Starts the activity that answers "<packageName>.action.ENGINE" in the DEFAULT
            // category, then finishes the splash. For example, package com.x resolves to
            // com.x.action.ENGINE.
            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, i: Int) {
                val intent = Intent(this@PangleSplashActivity.packageName + ".action.ENGINE")
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                this@PangleSplashActivity.startActivity(intent)
                this@PangleSplashActivity.finish()
            }
        })
        val splashView = csjSplashAd.splashView
        // A view can have only one parent, and addView throws IllegalStateException for a view
        // that is already attached, so every child of any earlier parent is removed first.
        if (splashView.parent != null) {
            (splashView.parent as ViewGroup).removeAllViews()
        }
        mBinding.container.removeAllViews()
        // The ad fills the container.
        mBinding.container.addView(splashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    companion object {
        private fun onAgreeChanged(
            activity: PangleSplashActivity,
            agree: Boolean
        ) {
            // Both branches send the later-init action, so agreeing and declining send the same
            // message from here.
            if (agree) {
                activity.sendLaterInit()
            } else {
                activity.sendLaterInit()
            }
        }

        private fun loadSplashAd(
            activity: PangleSplashActivity,
            success: Boolean
        ) {
            // Asks for a splash ad sized to the full screen, with mediation preload enabled, the
            // code id from InitProvider and a 3000 ms timeout; the results arrive in
            // SplashLoadListener.
            val adNative = TTAdSdk.getAdManager().createAdNative(activity)
            adNative.loadSplashAd(
                AdSlot.Builder()
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setSplashPreLoad(true) //开启开屏预加载
                            .build()
                    )

                    .setCodeId(InitProvider.pangleAd.splashId)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setImageAcceptedSize(
                        AppInfo.screenWidth, AppInfo.screenHeight
                    )
                    .build(), SplashLoadListener(activity), 3000
            )
        }
    }

    override fun getBindingClass(): Class<PangleActivitySplashBinding> {
        return PangleActivitySplashBinding::class.java
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this, false).apply {
            fullScreen(true)
            init()
        }
    }

    /**
     * Wraps ACTION_LATER_INIT in a SendResult, serialises it to JSON and passes it through
     * JsBridge. It is called from onPostCreate when agreement is already stored and from the
     * "agree" observer.
     */
    fun sendLaterInit() {
        JsBridge.sendToNative(
            SendResult.obtain(
                action = ActionType.ACTION_LATER_INIT.action
            ).toJson()
        )
    }

    /**
     * Both observers use this activity as lifecycle owner, so they stop delivering after it is
     * destroyed; javaObjectType gives the boxed Boolean class that the typed event keys expect.
     */
    override fun observeEvents() {
        //同意用户协议	状态
        LiveEventBus.get("agree", Boolean::class.javaObjectType).observe(
            this,
            Observer<Boolean> { agree ->
                onAgreeChanged(
                    this@PangleSplashActivity,
                    agree
                )
            }
        )

        LiveEventBus.get("PANGLE_INITED", Boolean::class.javaObjectType).observe(
            this,
            Observer<Boolean> { success ->
                loadSplashAd(
                    this@PangleSplashActivity,
                    success
                )
            }
        )

    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Defaults to false, so a first launch with no stored flag shows the privacy dialog.
        val agreement =
            PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean(
                "privary",
                false
            )
        if (!agreement) {
            PriDialog().show(supportFragmentManager, "PriDialog")
        } else {
            sendLaterInit()
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // These initialisers are called before super.onCreate, ahead of any of the base activity's
        // creation work.
        SFclass.init(this, "data.zip", 0, false)
        delaytoload.startup(true)
        ActivityInitializer.init(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe calls make this a no-op when no ad was rendered.
        splashAd?.mediationManager?.destroy()
    }

    /**
     * Load success does nothing because display waits for render success; a failed load or render
     * still moves on to the engine activity, so the splash does not stay open.
     */
    class SplashLoadListener(private val activity: PangleSplashActivity) :
        TTAdNative.CSJSplashAdListener {
        override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
        }

        override fun onSplashLoadFail(csjAdError: CSJAdError) {
            val intent = Intent(activity.packageName + ".action.ENGINE")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            activity.startActivity(intent)
            activity.finish()
        }

        override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
            activity.splashAd = csjSplashAd
            activity.showSplashAd(csjSplashAd)
        }

        override fun onSplashRenderFail(
            csjSplashAd: CSJSplashAd,
            csjAdError: CSJAdError
        ) {
            val intent = Intent(activity.packageName + ".action.ENGINE")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}
