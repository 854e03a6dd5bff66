/*
 * Exposes the ad manager through an instance, with two kinds of method. Each unkeyed method
 * forwards straight to AdvertManager. Each keyed overload looks up an IAdvert by key and calls one
 * method on it. Because every keyed body uses a safe call, a key with no matching advert makes the
 * call do nothing. Only the keyed showBanner and testSetVibrator route their work through
 * AdvertManager.runOnUiThread; the other keyed calls run on the caller's thread.
 */
package com.taltanix.sdk.ads

import android.app.Activity

import androidx.annotation.Keep

import com.taltanix.sdk.design.ads.AdvertManager
import com.taltanix.sdk.design.ads.IAdvert

@Keep
class AdvertManagerObject {

    fun getAdVert(key: String): IAdvert? = AdvertManager.getAdVert(key)

    fun init(deviceId: String) = AdvertManager.init(deviceId)

    fun toast(string: String){
        AdvertManager.toast(string)
    }

    /**
     * This overload shares the init name, but it passes deviceId to setAdId on the keyed advert
     * rather than to AdvertManager.init.
     */
    fun init(key: String, deviceId: String){
        getAdVert(key)?.setAdId(deviceId)
    }

    fun loadAd(timeout: Int) = AdvertManager.loadAd(timeout)
    fun loadAd(key: String, timeout: Int){
        getAdVert(key)?.setTimeout(timeout)
    }

    fun closeBanner() = AdvertManager.closeBanner()
    fun closeBanner(key: String){
        // The keyed overload pauses the advert instead of calling AdvertManager.closeBanner, and
        // closeFloat(key) destroys it.
        getAdVert(key)?.pause()
    }

    fun closeFloat() = AdvertManager.closeFloat()
    fun closeFloat(key: String){
        getAdVert(key)?.destroy()
    }

    fun setAppVolume(volume: Float) = AdvertManager.setAppVolume(volume)
    fun setAppVolume(key: String, volume: Float){
        getAdVert(key)?.setVolume(volume)
    }

    fun setAppMuted(muted: Boolean) = AdvertManager.setAppMuted(muted)
    fun setAppMuted(key: String, muted: Boolean){
        getAdVert(key)?.setMuted(muted)
    }

    fun finish() = AdvertManager.finish()
    val activity: Activity
        get() = AdvertManager.getActivity()

    fun sendToNative(string: String) = AdvertManager.sendToNative(string)

    fun testInAndroid(string: String) = AdvertManager.testInAndroid(string)
    fun testInAndroid(key: String, string: String) {
        getAdVert(key)?.loadUrl(string)
    }

    // 显示开屏广告
    fun showAppOpen(timeout: Int) = AdvertManager.showAppOpen(timeout)
    fun showAppOpen(key: String, timeout: Int){
        getAdVert(key)?.setCountdown(timeout)
    }

    // 显示横幅广告，应传入广告的坐标和尺寸
    fun showBanner(left: Int, top: Int, right: Int, bottom: Int) = AdvertManager.showBanner(left, top, right, bottom)
    fun showBanner(key: String, left: Int, top: Int, right: Int, bottom: Int) {
        // The key lookup happens inside the Runnable handed to runOnUiThread, together with the
        // margin change, not on the caller's thread.
        AdvertManager.runOnUiThread(Runnable {
            getAdVert(key)?.setMargins(left, top, right, bottom)
        })
    }

    // 显示浮窗
    fun showFloat(x: Int, y: Int, w: Int, h: Int, fit: Boolean) = AdvertManager.showFloat(x, y, w, h, fit)
    fun showFloat(key: String, x: Int, y: Int, w: Int, h: Int, fit: Boolean) {
        getAdVert(key)?.setPosition(x, y, w, h, fit)
    }

    // 显示插屏广告
    fun showInterstitial(usable: Boolean) = AdvertManager.showInterstitial(usable)
    fun showInterstitial(key: String, usable: Boolean){
        getAdVert(key)?.setClickable(usable)
    }

    // 显示奖励广告
    fun showReward(max: Boolean) = AdvertManager.showReward(max)
    fun showReward(key: String, max: Boolean){
        getAdVert(key)?.setFullScreen(max)
    }

    // 测试回调
    fun testCallback() = AdvertManager.testCallback()
    fun testCallback(key: String){
        getAdVert(key)?.show()
    }

    fun testSetVibrator() = AdvertManager.testSetVibrator()
    fun testSetVibrator(key: String){
        AdvertManager.runOnUiThread(Runnable {
            getAdVert(key)?.hide()
        })
    }
}
