/*
 * Keeps the SDK's login and user state in the "taltanix_sdk" SharedPreferences file. Each property
 * is a Pref delegate that stores its value under the property's own name. Writes use apply, so
 * they are queued asynchronously.
 */
package com.taltanix.sdk.base.util

import android.content.Context
import android.content.SharedPreferences
import app.util.AppInfo
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The SDK's stored state, each property kept in SharedPreferences under its own name. */
object BaseSpUtils {
    /**
     * The SharedPreferences object is fetched on each access, not held by this object.
     */
    private val sp: SharedPreferences
        get() = AppInfo.application.getSharedPreferences("taltanix_sdk", Context.MODE_PRIVATE)

    private class Pref<T>(private val default: T) : ReadWriteProperty<Any, T> {
        // The stored value is taken from sp.all and cast to T. The default is returned only when
        // the key is absent.
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: Any, property: KProperty<*>): T =
            (sp.all[property.name] ?: default) as T

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            val editor = sp.edit()
            // Only Boolean and Long have their own put methods; any other value is written as a
            // String.
            when (value) {
                is Boolean -> editor.putBoolean(property.name, value)
                is Long -> editor.putLong(property.name, value)
                else -> editor.putString(property.name, value as String?)
            }
            editor.apply()
        }
    }

    var TOKEN: String by Pref("")
    var isLogin: Boolean by Pref(false)
    var isRegist: Boolean by Pref(false)
    var uid: Long by Pref(-1L)
    var userId: Long by Pref(-1L)
    var channelUId: String by Pref("")
    var username: String by Pref("")
    var phone: String by Pref("")
    var boundPhone: Boolean by Pref(false)
    var realAuth: Boolean by Pref(false)
    var registerSubGameId: String by Pref("")
    /**
     * Setting null passes a null string, which SharedPreferences treats as removing the key. Later
     * reads then return "" again.
     */
    var KEY_UDID: String? by Pref("")
    var language: String by Pref("")

    /** The dynamic config JSON that native stored under "dynamicConfig", or null. */
    @JvmStatic
    fun getDynamicConfig(): String? = sp.getString("dynamicConfig", null)
}
