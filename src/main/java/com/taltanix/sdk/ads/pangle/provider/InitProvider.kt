/*
 * Sets up the Pangle ad SDK and the views that host its banner and feed ads. At start-up, create
 * decrypts the stored parameters into the shared pangleAd. Later, for each FragmentActivity, a
 * "startInit" event triggers a one-time SDK init that reports its outcome on "PANGLE_INITED", and
 * two transparent containers are added to the content view, each holding a tagged fragment. The
 * companion's init flag and pangleAd are shared by all activities, so create must have filled
 * pangleAd before initPangle reads it.
 */
package com.taltanix.sdk.ads.pangle.provider

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.startup.Initializer
import app.util.AppInfo
import com.taltanix.sdk.ads.pangle.PangleAd
import com.taltanix.sdk.ads.pangle.fragment.BannerFragment
import com.taltanix.sdk.ads.pangle.fragment.FeedFragment
import com.taltanix.sdk.base.model.api.MoshiHelper
import com.taltanix.sdk.design.android.AndroidCallbackManager
import com.taltanix.sdk.design.android.IAndroidCallback
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.jeremyliao.liveeventbus.LiveEventBus
import config.ParamStore
import device.crypto.DesCipher
import kotlin.math.abs

class InitProvider : Initializer<String>, IAndroidCallback {

    /**
     * Runs once at start-up through androidx.startup, and the string it returns is the value
     * handed back for this initializer.
     */
    override fun create(context: Context): String {
        // Registration comes first, so activity callbacks still arrive when the config cannot be
        // read.
        AndroidCallbackManager.registerAndroidCallback(this)
        try {
            val data = DesCipher.decrypt(ParamStore.getString("pangle_params"))
            // Parses the decrypted JSON with the type from MoshiHelper.getType. A null result fails the
            // !! and ends in the catch, like any other parse error.
            pangleAd = MoshiHelper.moshi.adapter<PangleAd>(MoshiHelper.getType<PangleAd>()).fromJson(data)!!
        } catch (e: Exception) {
            // a config that cannot be read leaves pangleAd with its empty ids
        }
        return "pangle-ad"
    }

    /**
     * Starts the SDK at most once per process, for whichever activity's event comes first.
     */
    private fun initPangle(ctx: Activity) {
        try {
            if (init)return
            // The flag is set before the config is built, so an exception below still prevents any
            // later attempt.
            init = true
            val config = TTAdConfig.Builder()
                .appId(pangleAd.appId)
                .appName(AppInfo.appName)
                .debug(pangleAd.trackLogEnable.toBoolean())
                .useMediation(true)
                .build()

            TTAdSdk.init(ctx,config )

            // The outcome goes out as a Boolean on "PANGLE_INITED": true on success, and false on
            // failure, with the code and message dropped.
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    LiveEventBus.get("PANGLE_INITED", Boolean::class.javaObjectType).post(true)
                }

                override fun fail(code: Int, msg: String?) {
                    LiveEventBus.get("PANGLE_INITED", Boolean::class.javaObjectType).post(false)
                }

            })
        }catch (e:Exception){
            // A failed init is reported like a failed start, so the splash does not wait for it.
            LiveEventBus.get("PANGLE_INITED", Boolean::class.javaObjectType).post(false)
        }
    }

    /**
     * No other initializer has to run before this one.
     */
    override fun dependencies(): MutableList<Class<out Initializer<*>>> = ArrayList()

    override fun onActivityCreated(ctx: Activity, bundle: Bundle?) {
        if (ctx is FragmentActivity){
            // The activity is the lifecycle owner, which ties the observer to that activity. Every
            // FragmentActivity adds its own observer, and the init flag stops later events from
            // starting the SDK again.
            LiveEventBus.get("startInit", Boolean::class.javaObjectType).observe(ctx, Observer<Boolean> {
                initPangle(ctx)
            })

            addFeedContainer(ctx)

            addBannerContainer(ctx)
        }
    }

    private fun addBannerContainer(ctx: FragmentActivity) {
        val container = FrameLayout(ctx)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.setBackgroundColor(Color.TRANSPARENT)
        container.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        // The id comes from the activity's class name, so every instance of the same class gets
        // the same id. The feed container uses a different offset.
        container.id = abs(ctx.javaClass.canonicalName.hashCode() - 892939258)
        val rootView = ctx.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        // Adding the container is posted to the content view, so it runs about 500 ms later on the
        // main thread, after onActivityCreated has returned.
        rootView.postDelayed({
            showBannerFragment(rootView, container, params, ctx)
        }, 500)
    }

    /**
     * Takes the same steps as the banner container, but with its own offset, tag and fragment.
     */
    private fun addFeedContainer(ctx: FragmentActivity) {
        val container = FrameLayout(ctx)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.setBackgroundColor(Color.TRANSPARENT)
        container.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
        container.id = abs(ctx.javaClass.canonicalName.hashCode() - 124503304)
        val rootView = ctx.window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        rootView.postDelayed({
            showFeedFragment(rootView, container, params, ctx)
        }, 500)
    }

    @Keep
    companion object {
        @JvmStatic
        var init = false
        @JvmStatic
        var pangleAd = PangleAd()

        private fun showBannerFragment(
            rootView: ViewGroup,
            container: FrameLayout,
            params: ViewGroup.LayoutParams,
            ctx: FragmentActivity
        ) {
            // The container is attached each time this runs, whether or not a fragment is then
            // added to it.
            rootView.addView(container, params)
            val containerId = container.id
            val bundle = Bundle.EMPTY
            val fragmentManager = ctx.supportFragmentManager
            // The tag lookup skips adding a fragment when the manager already holds one with this
            // tag, such as one restored after the activity was recreated.
            var findFragmentByTag = fragmentManager.findFragmentByTag("pangle-BannerFragment")
            if (findFragmentByTag == null) {
                findFragmentByTag = BannerFragment().apply { arguments = bundle }
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // and executePendingTransactions applies the add at once rather than on a later
                // pass.
                fragmentManager.beginTransaction().add(containerId, findFragmentByTag, "pangle-BannerFragment")
                    .commitAllowingStateLoss()
                fragmentManager.executePendingTransactions()
            }
        }

        private fun showFeedFragment(
            rootView: ViewGroup,
            container: FrameLayout,
            params: ViewGroup.LayoutParams,
            ctx: FragmentActivity
        ) {
            rootView.addView(container, params)
            val containerId = container.id
            val bundle = Bundle.EMPTY
            val fragmentManager = ctx.supportFragmentManager
            // Same lookup as for the banner, under the feed fragment's own tag, so the two never
            // replace each other.
            var findFragmentByTag = fragmentManager.findFragmentByTag("pangle-FeedFragment")
            if (findFragmentByTag == null) {
                findFragmentByTag = FeedFragment().apply { arguments = bundle }
                fragmentManager.beginTransaction().add(containerId, findFragmentByTag, "pangle-FeedFragment")
                    .commitAllowingStateLoss()
                fragmentManager.executePendingTransactions()
            }
        }
    }
}
