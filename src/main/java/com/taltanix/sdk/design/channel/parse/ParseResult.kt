/*
 * Wraps a parsed channel reply (status code, message, action, channel and an untyped payload),
 * turns that payload into a JSONObject, and serializes itself with the shared Moshi instance.
 */
package com.taltanix.sdk.design.channel.parse

import androidx.annotation.Keep

import com.taltanix.sdk.base.model.api.MoshiHelper
import com.squareup.moshi.Json

import org.json.JSONObject

@Keep
data class ParseResult(

    val code: Int = 200,

    val msg: String? = "",

    val action: String,

    val channel: String? = "",

    @Json(name = "data")
    val data: Any? = null
) {

    fun apiResult(): JSONObject {
        // A null payload, a type other than Map or String, or text that is not valid JSON all give
        // an empty JSONObject instead of an exception.
        return data?.let {
            try {
                when (it) {
                    is Map<*, *> -> JSONObject(it)
                    is String -> JSONObject(it)
                    else -> JSONObject()
                }
            } catch (e: Exception) {
                JSONObject()
            }
        } ?: JSONObject()
    }

    fun success(): Boolean {
        return code == 200
    }

    fun toJson(): String {
        return MoshiHelper.moshi.adapter(ParseResult::class.java).toJson(this)
    }

}
