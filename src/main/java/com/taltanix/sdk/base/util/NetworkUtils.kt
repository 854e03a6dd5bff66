/*
 * Forwards changes of the default network to registered listeners. The system callback is
 * registered once, when the first listener arrives. After that, availability is sent to each
 * listener as onNetworkChanged, carrying the current NetworkType, and loss as onDisconnected.
 */
package com.taltanix.sdk.base.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.util.AppInfo
import com.taltanix.sdk.base.ext.NetworkType
import com.taltanix.sdk.base.ext.NetworkTypes
import java.util.concurrent.CopyOnWriteArraySet

/** Tells listeners of the system's connectivity changes. */
object NetworkUtils {
    /** The connection after a change. */
    data class NetworkInfo(val type: NetworkType)

    interface NetworkStatusListener {
        fun onNetworkChanged(networkInfo: NetworkInfo?)
        fun onDisconnected()
    }

    /**
     * Being a set, a listener added twice is kept once. Being copy-on-write, each callback
     * iterates over a snapshot.
     */
    private val listeners = CopyOnWriteArraySet<NetworkStatusListener>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // The type comes from the active connection, not from the network argument.
            val info = NetworkInfo(NetworkTypes.currentNetwork())
            listeners.forEach { it.onNetworkChanged(info) }
        }

        override fun onLost(network: Network) {
            listeners.forEach { it.onDisconnected() }
        }
    }

    @JvmStatic
    fun registerNetworkStatusChangedListener(listener: NetworkStatusListener) {
        // The system callback is registered only when no listener exists yet, so it is never
        // registered twice.
        if (listeners.isEmpty()) {
            val cm = AppInfo.application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.registerDefaultNetworkCallback(networkCallback)
        }
        listeners.add(listener)
    }
}
