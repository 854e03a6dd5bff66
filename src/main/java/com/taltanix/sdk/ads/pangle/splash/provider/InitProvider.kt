/*
 * At app startup through androidx.startup, decrypts the stored "pangle_params" string and parses
 * it as JSON into the static pangleAd, which the ad classes read for their slot ids. Any exception
 * is swallowed, which leaves pangleAd with its empty ids. It always returns a fixed label.
 */
package com.taltanix.sdk.ads.pangle.splash.provider

import android.content.Context

import androidx.annotation.Keep
import androidx.startup.Initializer

import device.crypto.DesCipher
import config.ParamStore

import com.taltanix.sdk.ads.pangle.PangleAd
import com.taltanix.sdk.base.model.api.MoshiHelper
import com.taltanix.sdk.design.android.IAndroidCallback

class InitProvider : Initializer<String>, IAndroidCallback {

    @Keep
    companion object {
        @JvmStatic
        var pangleAd = PangleAd()
    }

    override fun create(context: Context): String {
        try {
            val data = DesCipher.decrypt(ParamStore.getString("pangle_params"))
            //解析
            pangleAd = MoshiHelper.moshi.adapter<PangleAd>(MoshiHelper.getType<PangleAd>()).fromJson(data)!!
        } catch (e: Exception) {
            // a config that cannot be read leaves pangleAd with its empty ids
        }
        return "pangle-ad"
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // Declares no dependencies, so it can run without waiting for other initializers.
        return mutableListOf()
    }
}
