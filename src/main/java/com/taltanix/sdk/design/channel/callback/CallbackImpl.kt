/*
 * Receives script requests as JSON, decodes them with Moshi into ParseResult and dispatches on the
 * ActionType that matches the action field. onScript runs the action and answers asynchronously
 * through JsBridge.sendToScript. onScriptSync returns its reply string directly, and for later
 * init it only posts a startInit event. Creating an instance registers a network listener that
 * pushes ACTION_NETWORK messages to the script when connectivity changes or drops.
 */
package com.taltanix.sdk.design.channel.callback

import app.action.DeviceInfoAction
import app.action.ExitAction
import app.action.GameInfoAction
import app.action.RoleTrackAction
import app.action.SecretAction
import app.action.StartInitAction
import app.protocol.ActionType
import com.taltanix.JsBridge
import com.taltanix.sdk.base.ext.NetworkType
import com.taltanix.sdk.base.ext.getNetworkType
import com.taltanix.sdk.base.model.api.MoshiHelper
import com.taltanix.sdk.base.util.NetworkUtils
import com.taltanix.sdk.callback.ICallback
import com.taltanix.sdk.design.channel.parse.ParseResult
import com.taltanix.sdk.design.channel.parse.SendResult
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlin.jvm.JvmStatic

class CallbackImpl : ICallback {
    companion object {
        /**
         * Static so the name can be read without an instance; getName returns the same value.
         */
        @JvmStatic
        fun channelName(): String {
            return "channel"
        }
    }

    init {
        // A new listener is registered on every construction.
        NetworkUtils.registerNetworkStatusChangedListener(NetworkListener())
    }


    override val name: String get() {
        return channelName()
    }

    override fun onScript(params: String) {
        try {
            // The non-null assertion turns a JSON null into an exception, and the catch below
            // absorbs it, so null or malformed input runs no action.
            val parseResult = MoshiHelper.moshi.adapter<ParseResult>(MoshiHelper.getType<ParseResult>())
                .fromJson(params)!!
            when (ActionType.fromAction(parseResult.action)) {
                ActionType.ACTION_LATER_INIT -> {
                    StartInitAction.action(parseResult.apiResult())
                }
                ActionType.ACTION_DEVICE -> {
                    // apiResult is still invoked here, but the device JSON sent back is built
                    // without it.
                    parseResult.apiResult()
                    JsBridge.sendToScript(DeviceInfoAction.buildDeviceInfoJson())
                }
                ActionType.ACTION_GAMEINFO -> {
                    parseResult.apiResult()
                    JsBridge.sendToScript(GameInfoAction.buildGameInfoJson())
                }
                ActionType.ACTION_ROLE -> {
                    RoleTrackAction.action(parseResult.apiResult())
                }
                ActionType.ACTION_KILL -> {
                    ExitAction.action(parseResult.apiResult())
                }
                else -> { }
            }
        } catch (e: Exception) {
        }
    }

    override fun onScriptSync(params: String): String? {
        try {
            // Uses the sync type token; an unmatched action falls out of the when and reaches the
            // null return.
            val parseResult = MoshiHelper.moshi.adapter<ParseResult>(MoshiHelper.getType<ParseResult>())
                .fromJson(params)!!
            when (ActionType.fromAction(parseResult.action)) {
                ActionType.ACTION_LATER_INIT -> {
                    // Later init is handed to observers of startInit instead of running
                    // StartInitAction here, and the reply is an empty string.
                    LiveEventBus.get("startInit", Boolean::class.javaObjectType).post(true)
                    return ""
                }
                ActionType.ACTION_DEVICE -> {
                    return DeviceInfoAction.buildDeviceInfoJson()
                }
                ActionType.ACTION_SECRET -> {
                    return SecretAction.buildSecretJson()
                }
                ActionType.ACTION_GAMEINFO -> {
                    return GameInfoAction.buildGameInfoJson()
                }
                else -> { }
            }
        } catch (e: Exception) {
        }
        // Reached for unmatched actions and after any exception, so null means no reply.
        return null
    }

    /**
     * 网络状态变化时通知脚本
     */
    class NetworkListener : NetworkUtils.NetworkStatusListener {

        /**
         * The type comes from getNetworkType at call time, and code and msg are left to obtain's
         * defaults.
         */
        override fun onNetworkChanged(networkInfo: NetworkUtils.NetworkInfo?) {
            JsBridge.sendToScript(
                SendResult.obtain(
                    action = ActionType.ACTION_NETWORK.action,
                    data = mapOf<String, Any>(
                        "type" to getNetworkType().type
                    )
                )
                    .toJson()
            )
        }



        /**
         * Sends NETWORK_NO explicitly instead of querying getNetworkType.
         */
        override fun onDisconnected() {
            JsBridge.sendToScript(
                SendResult.obtain(
                    action = ActionType.ACTION_NETWORK.action,
                    data = mapOf<String, Any>(
                        "type" to NetworkType.NETWORK_NO.type
                    )
                )
                    .toJson()
            )
        }
    }
}
