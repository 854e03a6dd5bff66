/*
 * Starts AppLog analytics once an ITaltanix activity gets the startInit event. At startup the
 * initializer registers this object for activity callbacks. onActivityCreated then subscribes to
 * the sticky startInit event. Each time that event is delivered, initAppLog decrypts the stored
 * rangers_params, parses them into Rangers and builds an InitConfig. It then calls AppLog.init
 * with that activity.
 */
package com.taltanix.sdk.analytics.rangers.provider

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.startup.Initializer
import com.taltanix.sdk.analytics.rangers.model.bean.Rangers
import com.taltanix.sdk.base.model.api.MoshiHelper
import com.taltanix.sdk.design.android.AndroidCallbackManager
import com.taltanix.sdk.design.android.IAndroidCallback
import com.taltanix.sdk.design.callbacks.inter.ITaltanix
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.jeremyliao.liveeventbus.LiveEventBus
import device.crypto.DesCipher
import config.ParamStore

@SuppressLint("RestrictedApi")
class InitProvider : Initializer<String>, IAndroidCallback {
    override fun create(context: Context): String {
        // Registration is what lets onActivityCreated run. The returned string is only this
        // initializer's result value.
        AndroidCallbackManager.registerAndroidCallback(this)
        return "analytics_rangers"
    }

    /**
     * An empty list means androidx.startup runs no other initializer before this one on its
     * behalf.
     */
    override fun dependencies() = mutableListOf<Class<out Initializer<*>>>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The FragmentActivity cast below requires every ITaltanix activity to be one; otherwise it
        // throws ClassCastException. The sticky observer replays the latest startInit value, so an
        // activity created after the event still triggers initialization. The observer is tied to
        // that activity's lifecycle.
        if (activity is ITaltanix) {
            //拆分 init 方法参数到 Rangers init 参数
            LiveEventBus.get("startInit", Boolean::class.javaObjectType)
                .observeSticky(activity as FragmentActivity, Observer { state ->
                    initAppLog(activity, state)
                })
        }
    }

    private fun initAppLog(activity: Activity, state: Boolean) {
        val rangersParams = DesCipher.decrypt(ParamStore.getString("rangers_params"))
        // A null parse result skips initialization without any error. Malformed JSON makes the
        // Moshi adapter throw instead.
        val rangers = MoshiHelper.moshi.adapter(Rangers::class.java).fromJson(rangersParams)
        if (rangers != null) {
            val config = InitConfig(rangers.appId, rangers.channel)

            config.setAbEnable(true) // 启用控制实验功能
            config.setUriConfig(0) // 设置 SDK 类型
            config.setImeiEnable(false) // 启用后，DID 优先使用 IMEI，其次使用 OAID
            config.setEnablePlay(true) // 启用后，能提高冷数据的发送速率，适用于有大量历史数据发送的情况
            config.setAutoStart(true) // 执行初始化操作
            config.setAutoTrackEnabled(true) // 自动采集 StartApp、EndApp、ViewApp 事件
            config.setEventFilterEnable(true) // 启用事件下发控制
            // toBoolean is true only for the text true in any letter case. The default "false" and
            // any other text turn logs off.
            config.setLogEnable(rangers.trackLogEnable.toBoolean()) // 按配置启用控制台日志

            AppLog.setEncryptAndCompress(true) // 开启事件数据加密
            AppLog.init(activity, config, activity)
        }
    }

    @Keep
    companion object
}
