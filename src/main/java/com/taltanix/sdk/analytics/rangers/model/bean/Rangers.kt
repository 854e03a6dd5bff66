/*
 * Holds parsed analytics settings; trackLogEnable stays text until it is read.
 */
package com.taltanix.sdk.analytics.rangers.model.bean

import androidx.annotation.Keep

@Keep
data class Rangers(
    val appId: String,
    val channel: String,
    val trackLogEnable: String = "false"
)
