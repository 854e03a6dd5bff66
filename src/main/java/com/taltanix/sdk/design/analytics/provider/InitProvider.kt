/*
 * Runs as an androidx.startup initializer with no dependencies, initializing AnalyticsManager with
 * the given context and returning a fixed label.
 */
package com.taltanix.sdk.design.analytics.provider

import android.content.Context
import androidx.startup.Initializer
import com.taltanix.sdk.analytics.AnalyticsManager

class InitProvider : Initializer<Any?> {
    override fun create(context: Context): Any {
        AnalyticsManager.init(context)
        return "Analytics"
    }

    override fun dependencies(): List<Class<out Initializer<*>?>> {
        return ArrayList()
    }
}
