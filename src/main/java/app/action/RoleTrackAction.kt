/*
 * Turns a role event from script into a tracking message sent back to native under the
 * "taltanix_track" action. Role.init parses the incoming JSON. The payload then reads Role's shared
 * fields, such as Role.ID and Role.LEVEL, rather than the returned instance.
 */
package app.action

import app.protocol.ActionType
import com.taltanix.JsBridge
import com.taltanix.sdk.design.callbacks.BaseAction
import com.taltanix.sdk.design.channel.bean.Role
import com.taltanix.sdk.design.channel.parse.SendResult
import org.json.JSONObject

/**
 * 角色信息日志同步发送
 */
object RoleTrackAction : BaseAction() {
    override fun action(json: JSONObject?) {
        // A null json sends nothing.
        json?.let {
            val role = Role.init(it)
            // Only the first matching flag is reported, checked in the order create, upgrade,
            // login. A role flagged as both created and upgraded yields only "role_add". If no
            // flag is set, nothing is sent.
            if (role.isCreate) {
                //新建角色
                val result = mapOf(
                    "key" to "role_add",
                    "value" to mapOf(
                        "serverId" to Role.SERVER_ID,
                        "serverName" to Role.SERVER_NAME,
                        "roleId" to Role.ID,
                        "roleName" to Role.NAME,
                        "roleLevel" to Role.LEVEL
                    )
                )
                // The three branches differ only in the key (role_add, role_upgrade or
                // role_login). Each value carries the same five server and role fields.
                JsBridge.sendToNative(
                    SendResult.obtain(
                        action = ActionType.ACTION_TALTANIX_TRACK.action, data = result
                    ).toJson()
                )
            } else if (role.isUpgrade) {
                //升级
                val result = mapOf(
                    "key" to "role_upgrade",
                    "value" to mapOf(
                        "serverId" to Role.SERVER_ID,
                        "serverName" to Role.SERVER_NAME,
                        "roleId" to Role.ID,
                        "roleName" to Role.NAME,
                        "roleLevel" to Role.LEVEL
                    )
                )
                JsBridge.sendToNative(
                    SendResult.obtain(
                        action = ActionType.ACTION_TALTANIX_TRACK.action, data = result
                    ).toJson()
                )
            } else if (role.isLogin) {
                //登录
                val result = mapOf(
                    "key" to "role_login",
                    "value" to mapOf(
                        "serverId" to Role.SERVER_ID,
                        "serverName" to Role.SERVER_NAME,
                        "roleId" to Role.ID,
                        "roleName" to Role.NAME,
                        "roleLevel" to Role.LEVEL
                    )
                )
                JsBridge.sendToNative(
                    SendResult.obtain(
                        action = ActionType.ACTION_TALTANIX_TRACK.action, data = result
                    ).toJson()
                )
            }
        }

    }
}
