/*
 * Maps the system's active connection to a NetworkType and reads the operator's name, both from
 * the application that AppInfo holds. currentNetwork uses the ConnectivityManager's NetworkInfo:
 * first the transport type, then the cellular subtype for mobile links. getNetworkType at the
 * bottom is a top-level shortcut to currentNetwork.
 */
package com.taltanix.sdk.base.ext

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.util.AppInfo

/**
 * Each constant carries a lowercase label, such as "wifi" or "4g", in type.
 */
enum class NetworkType(val type: String) {
    NETWORK_ETHERNET("ethernet"),
    NETWORK_WIFI("wifi"),
    NETWORK_5G("5g"),
    NETWORK_4G("4g"),
    NETWORK_3G("3g"),
    NETWORK_2G("2g"),
    NETWORK_UNKNOWN("unknown"),
    NETWORK_NO("no")
}

object NetworkTypes {
    /** The type of the current connection, NETWORK_NO without one. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun currentNetwork(): NetworkType {
        val cm = AppInfo.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // A missing NetworkInfo and one that exists but is not connected both count as no network.
        if (info == null || !info.isConnected) return NetworkType.NETWORK_NO
        return when (info.type) {
            ConnectivityManager.TYPE_ETHERNET -> NetworkType.NETWORK_ETHERNET
            ConnectivityManager.TYPE_WIFI -> NetworkType.NETWORK_WIFI
            ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_NR -> NetworkType.NETWORK_5G
                // IWLAN, which is cellular service carried over Wi-Fi, is counted as 4G here.
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> NetworkType.NETWORK_4G
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> NetworkType.NETWORK_2G
                // Only UNKNOWN maps to NETWORK_UNKNOWN. Any subtype not listed above, such as
                // NETWORK_TYPE_HSPA, falls to the else branch and counts as 3G.
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> NetworkType.NETWORK_UNKNOWN
                else -> NetworkType.NETWORK_3G
            }
            else -> NetworkType.NETWORK_UNKNOWN
        }
    }

    /** The telephony operator's name, "" without one. */
    @JvmStatic
    fun networkOperatorName(): String =
        (AppInfo.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)?.networkOperatorName.orEmpty()
}

/** The type of the current connection. */
fun getNetworkType(): NetworkType = NetworkTypes.currentNetwork()
