/*
 * Hands out reusable channel results from a synchronized pool holding at most five instances.
 * obtain either fills every field of a pooled instance or builds a new one when the pool is empty,
 * and toJson serializes through the shared Moshi instance before releasing the object back to the
 * pool.
 */
package com.taltanix.sdk.design.channel.parse

import androidx.annotation.Keep
import androidx.core.util.Pools

import com.taltanix.sdk.base.model.api.MoshiHelper
import com.squareup.moshi.Json

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Keep
data class SendResult(

    var code: Int = 200,

    var msg: String? = null,

    var action: String = "",

    var channel: String? = null,

    @Json(name = "data")
    var data: Any? = null
) {

    fun recycle() {
        simplePool.release(this)
    }

    fun toJson(): String {
        val json = MoshiHelper.moshi.adapter(SendResult::class.java).toJson(this)
        // Release comes only after serialization; from here the pool owns the instance, so callers
        // must not touch it again.
        recycle()
        return json
    }

    @Keep
    companion object {
        private val simplePool = Pools.SynchronizedPool<SendResult>(5)

        @Keep
        @JvmOverloads
        @JvmStatic
        fun obtain(
            code: Int = 200,
            msg: String? = null,
            action: String = "",
            channel: String? = null,
            data: Any? = null,
        ): SendResult {
            var sendResult = simplePool.acquire()
            if (sendResult == null) {
                sendResult = SendResult(code, msg, action, channel, data)
                return sendResult
            }
            sendResult.action = action
            sendResult.msg = msg
            sendResult.data = data
            sendResult.channel = channel
            sendResult.code = code
            return sendResult
        }

    }

}
