/*
 * Keeps a name-keyed registry of IAdvert instances and exposes static entry points that forward
 * each request to one advert on the UI thread of the activity held by CallbackManager. Most
 * operations come in pairs: the keyless form works only when at most one advert is registered and
 * re-calls the keyed form with that advert's name, while the keyed form looks the advert up and
 * calls a single IAdvert method. Unknown keys and ambiguous keyless calls raise
 * IllegalArgumentException from inside the posted block.
 */
package com.taltanix.sdk.design.ads

import android.app.Activity
import android.widget.Toast

import androidx.annotation.Keep

import com.taltanix.JsBridge
import com.taltanix.sdk.callback.CallbackManager

import java.util.ArrayList
import java.util.HashMap

/**
 * 广告相关
 */
@Keep
object AdvertManager {

    /**
     * Keyed by IAdvert.getName(); the wrapper methods read it only inside runOnUiThread blocks.
     */
    private val adVerts = HashMap<String, IAdvert>()

    init {
        CallbackManager.callbacks.values.filterIsInstance<IAdvert>().forEach(::addAdvert)
    }

    @JvmStatic
    private fun addAdvert(advert: IAdvert){
        // A second advert with the same name replaces the first, so each name maps to at most one
        // advert.
        adVerts[advert.name] = advert
    }

    @JvmStatic
    fun channelNames(): List<String> {
        // Lists the names of callback entries whose isAd flag is set, in the iteration order of
        // CallbackManager.callbacks; this reads that map, not adVerts.
        val result = ArrayList<String>()
        CallbackManager.callbacks.forEach {
            if (it.value.isAd) {
                result.add(it.value.name)
            }
        }
        return result
    }

    @JvmStatic
    fun closeBanner() {
        runOnUiThread {
            // With one advert registered, moreThanOne() is false and its name is passed on. With
            // none it is also false, so keys.first() throws NoSuchElementException.
            if (!moreThanOne()){
                closeBanner(adVerts.keys.first())
            } else {
                // Thrown inside the posted block: when called off the UI thread it surfaces on the
                // UI thread, not to the caller. The message lists the valid keys and uses the
                // first one as an example.
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，例如closeBanner('${adVerts.keys.first()}')")
            }
        }
    }

    @JvmStatic
    fun closeBanner(key: String) {
        runOnUiThread {
            // getAdVert throws for an unknown key, so the safe call here only guards a null value,
            // not a missing key.
            getAdVert(key)?.pause()
        }
    }

    @JvmStatic
    fun closeFloat() {
        runOnUiThread {
            if (!moreThanOne()){
                closeFloat(adVerts.keys.first())
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，例如closeFloat('${adVerts.keys.first()}')")
            }
        }
    }

    @JvmStatic
    fun closeFloat(key: String) {
        runOnUiThread {
            // The keyed closeFloat destroys the advert, while closeBanner only pauses it.
            getAdVert(key)?.destroy()
        }
    }

    @JvmStatic
    fun finish() {
        // Finishes whichever activity CallbackManager currently holds.
        getActivity().finish()
    }

    @JvmStatic
    fun getActivity(): Activity {
        return CallbackManager.getActivity()
    }

    @JvmStatic
    fun getAdVert(key: String): IAdvert? {
        // A containsKey check comes before the lookup, so a missing key throws instead of
        // returning null.
        return if (adVerts.containsKey(key)) {
            adVerts[key]
        } else throw IllegalArgumentException("[AdvertManager]参数必须为${adVerts.keys}中的一个")
    }

    @JvmStatic
    fun init(deviceId: String) {
    }

    @JvmStatic
    fun init(key: String, deviceId: String) {
        runOnUiThread {
            // The deviceId argument is passed to the advert as its ad id.
            getAdVert(key)?.setAdId(deviceId)
        }
    }

    @JvmStatic
    fun loadAd(timeout: Int) {
        runOnUiThread {
            if (!moreThanOne()){
                loadAd(adVerts.keys.first(), timeout)
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，例如loadAd('${adVerts.keys.first()}',int)")
            }
        }
    }

    @JvmStatic
    fun loadAd(key: String, timeout: Int) {
        runOnUiThread {
            // The timeout is only handed to setTimeout; nothing here starts a load or measures
            // time.
            getAdVert(key)?.setTimeout(timeout)
        }
    }

    private fun moreThanOne(): Boolean {
        // True only for two or more keys. For example, {"a"} gives false and the call goes to "a";
        // {"a","b"} gives true and the keyless call throws.
        return adVerts.keys.size > 1
    }

    @JvmStatic
    fun sendToNative(string: String) {
        // Passes the string straight to JsBridge without touching the UI thread or the registry.
        JsBridge.sendToNative(string)
    }

    @JvmStatic
    fun setAppMuted(muted: Boolean) {
        runOnUiThread {
            if (!moreThanOne()){
                setAppMuted(adVerts.keys.first(), muted)
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，例如setAppMuted('${adVerts.keys.first()}',muted)")
            }
        }
    }

    @JvmStatic
    fun setAppMuted(key: String, muted: Boolean) {
        runOnUiThread {
            getAdVert(key)?.setMuted(muted)
        }
    }

    @JvmStatic
    fun setAppVolume(volume: Float) {
        runOnUiThread {
            if (!moreThanOne()){
                setAppVolume(adVerts.keys.first(), volume)
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，例如setAppVolume('${adVerts.keys.first()}',volume)")
            }
        }
    }

    @JvmStatic
    fun setAppVolume(key: String, volume: Float) {
        runOnUiThread {
            getAdVert(key)?.setVolume(volume)
        }
    }

    @JvmStatic
    fun showAppOpen(countdown: Int) {
        runOnUiThread {
            if (!moreThanOne()){
                showAppOpen(adVerts.keys.first(), countdown)
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，例如showAppOpen('${adVerts.keys.first()}',int)")
            }
        }
    }

    @JvmStatic
    fun showAppOpen(key: String, countdown: Int) {
        runOnUiThread {
            getAdVert(key)?.setCountdown(countdown)
        }
    }

    @JvmStatic
    fun showBanner(start: Int, end: Int, bottom: Int, gravity: Int) {
        runOnUiThread {
            if (!moreThanOne()){
                showBanner(adVerts.keys.first(), start, end, bottom, gravity)
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，例如showBanner('${adVerts.keys.first()}',start,end,bottom,gravity)")
            }
        }
    }

    @JvmStatic
    fun showBanner(key: String, start: Int, end: Int, bottom: Int, gravity: Int) {
        runOnUiThread {
            // The four layout values are forwarded unchanged, in the same order, to setMargins.
            getAdVert(key)?.setMargins(start, end, bottom, gravity)
        }
    }

    @JvmStatic
    fun showFloat(start: Int, end: Int, bottom: Int, gravity: Int, showWhenLoaded: Boolean) {
        runOnUiThread {
            if (!moreThanOne()){
                showFloat(adVerts.keys.first(), start, end, bottom, gravity, showWhenLoaded)
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，例如showFloat('${adVerts.keys.first()}',start,end,bottom,gravity,true)")
            }
        }
    }

    @JvmStatic
    fun showFloat(
        key: String,
        start: Int,
        end: Int,
        bottom: Int,
        gravity: Int,
        showWhenLoaded: Boolean) {
        runOnUiThread {
            // Same layout values as showBanner plus showWhenLoaded, all forwarded to setPosition.
            getAdVert(key)?.setPosition(start, end, bottom, gravity, showWhenLoaded)
        }
    }

    @JvmStatic
    fun showInterstitial(showWhenLoaded: Boolean){
        runOnUiThread {
            if (!moreThanOne()){
                showInterstitial(adVerts.keys.first(), showWhenLoaded)
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，例如showInterstitial('${adVerts.keys.first()}',showWhenLoaded)")
            }
        }
    }

    @JvmStatic
    fun showInterstitial(key: String, showWhenLoaded: Boolean) {
        runOnUiThread {
            // The showWhenLoaded flag becomes the argument of setClickable.
            getAdVert(key)?.setClickable(showWhenLoaded)
        }
    }

    @JvmStatic
    fun showReward(showWhenLoaded: Boolean) {
        runOnUiThread {
            if (!moreThanOne()){
                showReward(adVerts.keys.first(), showWhenLoaded)
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，例如showReward('${adVerts.keys.first()}',showWhenLoaded)")
            }
        }
    }

    @JvmStatic
    fun showReward(key: String, showWhenLoaded: Boolean) {
        runOnUiThread {
            // The showWhenLoaded flag becomes the argument of setFullScreen.
            getAdVert(key)?.setFullScreen(showWhenLoaded)
        }
    }

    @JvmStatic
    fun testCallback() {
        runOnUiThread {
            if (!moreThanOne()){
                testCallback(adVerts.keys.first())
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，例如testCallback('${adVerts.keys.first()}')")
            }
        }
    }

    @JvmStatic
    fun testCallback(key: String) {
        runOnUiThread {
            // The keyed testCallback calls the advert's show().
            getAdVert(key)?.show()
        }
    }

    @JvmStatic
    fun testInAndroid(string: String) {
        runOnUiThread {
            if (!moreThanOne()){
                testInAndroid(adVerts.keys.first(), string)
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，testInAndroid('${adVerts.keys.first()}')")
            }
        }
    }

    @JvmStatic
    fun testInAndroid(key: String, string: String) {
        runOnUiThread {
            // The string is passed to the advert's loadUrl.
            getAdVert(key)?.loadUrl(string)
        }
    }

    @JvmStatic
    fun testSetVibrator() {
        runOnUiThread {
            if (!moreThanOne()){
                testSetVibrator(adVerts.keys.first())
            } else {
                throw IllegalArgumentException("请调用带有参数的方法，参数为${adVerts.keys.toString()}中的一个，testSetVibrator('${adVerts.keys.first()}')")
            }
        }
    }

    @JvmStatic
    fun testSetVibrator(key: String) {
        runOnUiThread {
            // The keyed testSetVibrator calls the advert's hide().
            getAdVert(key)?.hide()
        }
    }

    @JvmStatic
    fun toast(string: String) {
        // Uses the CallbackManager activity as the context, so a toast needs that activity to be
        // set.
        runOnUiThread {  Toast.makeText(
                getActivity(),
                string,
                Toast.LENGTH_SHORT
        ).show() }
    }

    fun runOnUiThread(runnable: Runnable){
        // Activity.runOnUiThread runs the block at once when already on the UI thread, and
        // otherwise posts it. So whether a thrown exception reaches the caller depends on the
        // calling thread.
        getActivity().runOnUiThread(runnable)
    }
}
