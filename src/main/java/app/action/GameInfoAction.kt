/*
 * Builds the game and channel info payload sent to script under the "gameInfo" action. Sub-game ID
 * and flavor are always included, and the other IDs are included only when non-empty. The stored
 * dynamic config is merged into the shared GameInfo.EXTRA map, not a copy, so the merge persists
 * after each call.
 */
package app.action

import app.protocol.ActionType
import com.taltanix.JsBridge
import com.taltanix.sdk.base.model.api.MoshiHelper
import com.taltanix.sdk.base.util.BaseSpUtils
import com.taltanix.sdk.design.callbacks.BaseAction
import com.taltanix.sdk.design.channel.bean.GameInfo
import com.taltanix.sdk.design.channel.parse.SendResult
import org.json.JSONObject

object GameInfoAction : BaseAction() {
    override fun action(json: JSONObject?) {
        JsBridge.sendToScript(buildGameInfoJson())
    }

    fun buildGameInfoJson(): String {
        val extra = HashMap<String, Any?>()
        extra["subGameId"] = GameInfo.SUB_GAME_ID
        extra["flavor"] = GameInfo.FLAVOR

        // Null or empty channel, package, SDK and game IDs are left out of the payload entirely
        // rather than sent as blank values.
        if (!GameInfo.CHANNEL_ID.isNullOrEmpty()) {
            extra["channelId"] = GameInfo.CHANNEL_ID
        }
        if (GameInfo.PACKAGE_ID.isNotEmpty()) {
            extra["packageId"] = GameInfo.PACKAGE_ID
        }
        if (GameInfo.SDK_VERSION.isNotEmpty()) {
            extra["sdkVersion"] = GameInfo.SDK_VERSION
        }
        if (!GameInfo.GAME_ID.isNullOrEmpty()) {
            extra["gameId"] = GameInfo.GAME_ID
        }

        // 动态配置合并进 EXTRA
        val dynamicConfig = BaseSpUtils.getDynamicConfig()
        // Parses the config JSON into a map and puts it over EXTRA, so matching keys are
        // overwritten. Nothing is merged when EXTRA is null or the parse yields null.
        if (dynamicConfig != null) {
            val adapter = MoshiHelper.moshi
                .adapter<Any>(MoshiHelper.getType<Map<String, Any>>())
            (adapter.fromJson(dynamicConfig) as Map<String, Any>?)?.let {
                GameInfo.EXTRA?.putAll(it)
            }
        }
        if (!GameInfo.EXTRA.isNullOrEmpty()) {
            extra["extra"] = GameInfo.EXTRA
        }

        return SendResult.obtain(action = ActionType.ACTION_GAMEINFO.action, data = extra).toJson()
    }
}
