/*
 * Keeps analytics channels in a map keyed by each channel's key() and routes tracking calls to one
 * of them. tracker reads its first argument as a channel key and forwards either the remaining
 * arguments or all of them. init passes the context to every registered channel. channelNames and
 * hasMoreChannel do not read this map but count CallbackManager callbacks whose isAnalytics() is
 * true.
 */
package com.taltanix.sdk.analytics

import android.content.Context
import androidx.annotation.Keep
import com.taltanix.sdk.callback.CallbackManager
import tracking.AnalyticsChannel
import java.util.HashMap

@Keep
object AnalyticsManager {

  private const val TAG = "[AnalyticsManager]"
  private val iAnalyticsHashMap: HashMap<String, AnalyticsChannel> = HashMap()

  init {
    CallbackManager.callbacks.values.filterIsInstance<AnalyticsChannel>().forEach(::addAnalytics)
  }

  @JvmStatic
  private fun addAnalytics(analyticsChannel: AnalyticsChannel) {
    // A channel whose key is already present replaces the earlier entry.
    iAnalyticsHashMap[analyticsChannel.key()] = analyticsChannel
  }

  @JvmStatic
  fun getAnalytics(key: String): AnalyticsChannel? {
    // An unknown key throws IllegalArgumentException listing the valid keys instead of returning
    // null.
    if(!iAnalyticsHashMap.keys.contains(key))
      throw IllegalArgumentException("$TAG]参数必须为${iAnalyticsHashMap.keys}中的一个")
    return iAnalyticsHashMap[key]
  }

  @JvmStatic
  fun sendToNative(string: String) {
    CallbackManager.sendToNative(string)
  }

  @JvmStatic
  fun tracker(vararg params: String) {
    if(params.isEmpty()) return
    // For ("k", "evt", "1"), a registered "k" receives ("evt", "1"). If "k" is not a key, the full
    // array goes to the first key in HashMap iteration order, and that order is unspecified.
    val channelKey = params.first()
    if(iAnalyticsHashMap.containsKey(channelKey)) {
      // 去掉渠道key后的参数
      val realParams = params.copyOfRange(1, params.size)
      getAnalytics(channelKey)?.track(*realParams)
    }else if(iAnalyticsHashMap.isNotEmpty()) {
      // 使用第一个可用的key
      val firstKey = iAnalyticsHashMap.keys.first()
      // The channel key is not stripped here, because the first argument is treated as event data.
      getAnalytics(firstKey)?.track(*params)
    }
  }

  @JvmStatic
  fun init(context: Context) {
    iAnalyticsHashMap.forEach { (_, v) ->
      v.init(context)
    }
  }


  @JvmStatic
  fun channelNames(): List<String> {
    val names: MutableList<String> = ArrayList()
    CallbackManager.callbacks.forEach {
      if (it.value.isAnalytics) {
        names.add(it.value.name)
      }
    }
    return names
  }

  @JvmStatic
  fun hasMoreChannel(): Boolean {
    var sum = 0
    CallbackManager.callbacks.forEach {
      if (it.value.isAnalytics) {
        sum += 1
      }
    }
    // True only when at least two callbacks report isAnalytics, not merely when one does.
    return sum > 1
  }
}
