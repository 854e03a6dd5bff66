/*
 * Holds a game character's profile and the event it reports, with flags that classify the event by
 * comparing the action string against fixed constants. The companion object keeps the most
 * recently seen character fields as mutable state shared by all callers. init merges a JSONObject
 * into that state and builds a Role from the result, while the JSONObject overload of parse only
 * merges. Keys missing from the input leave earlier values in place, so values build up across
 * calls. The String overload of parse decodes a whole Role through Moshi and never touches the
 * shared state.
 */
package com.taltanix.sdk.design.channel.bean

import androidx.annotation.Keep
import com.taltanix.sdk.base.model.api.MoshiHelper
import org.json.JSONObject
import java.io.IOException

/**
 * <p>
 * 角色实体类
 * <p/>
 *
 */
@Keep
data class Role(
    //角色Id
    val roleId: String = "0",
    //角色名
    val roleName: String = "-",
    //角色所在区服名
    val serverName: String = "-",
    //角色所在区服id
    val serverId: String = "1",
    //vip等级
    val vipLevel: Int = 1,
    //角色等级
    val roleLevel: String = "0",
    //公会名称
    val partyName: String = "-",
    //游戏货币余额
    val balance:String = "0",
    //职业id
    val professionId:String ="0",
    //职业
    val profession:String = "-",
    //角色战力
    val power:String ="-",
    //性别（男/女）
    val roleGender:String="-",
    //充值金额
    val payTotal:String="0",
    val remainCoinNum:String="0",
    //公会ID
    val partyId:String="0",
    //公会总长Id
    val partyRoleId:String="0",
    //角色创建时间戳
    val roleCreateTime:String="1",
    val partyRoleName:String="-",
    //当前角色好友关系链数据
    val friendShip: String = "-",
    //角色等级升级时间戳
    val roleLevelUpTime: String = "1",

    //荣誉id
    val honorId: String = "0",
    //荣誉名称
    val honorName: String = "-",
    //任务ID
    val taskId: String = "0",
    //任务名称
    val taskName: String = "-",
    //任务状态
    val taskStatus: String = "1",
    val action: String = ACTION_CREATE,
    val chapter: String = "",
    val ext: Map<String, Number> = HashMap()
) {

    /**
     * These flags are worked out from action on every read. Since action defaults to
     * ACTION_CREATE, a Role built without an action reports isCreate as true. An action that
     * matches no constant makes every flag false.
     */
    val isCreate: Boolean
        get() = ACTION_CREATE == action

    val isUpgrade: Boolean
        get() = ACTION_UPGRADE == action

    val isLogin: Boolean
        get() = ACTION_LOGIN == action

    val isSelectServer: Boolean
        get() = ACTION_SELECT_SERVER == action

    val isTask: Boolean
        get() = ACTION_TASK == action

    val isHonor: Boolean
        get() = ACTION_HONOR == action
    /**
     * Starting values here differ from the constructor defaults. For example, NAME starts as "1"
     * while roleName defaults to "-", so init on an empty object yields roleName "1".
     */
    @Keep
    companion object {
        //保存最近解析的角色数据，供 init 构造 Role 使用
        @JvmStatic
        var VIP_LEVEL = 0
        @JvmStatic
        var ID = "1"
        @JvmStatic
        var NAME = "1"
        @JvmStatic
        var  SERVER_NAME = "-"
        @JvmStatic
        var   SERVER_ID = "1"
        @JvmStatic
        var   LEVEL = "0"
        @JvmStatic
        var PARTY_NAME = "-"
        @JvmStatic
        var BALANCE = "0"
        /**
         * ACTION starts as "0", which matches no constant, so a Role from init before any "action"
         * key has arrived has every is* flag false.
         */
        @JvmStatic
        var ACTION = "0"
        @JvmStatic
        var CHAPTER = "0"
        /**
         * EXT is replaced as a whole when a new ext object arrives. Keys from the earlier map are
         * not merged in.
         */
        @JvmStatic
        var EXT: Map<String, Number> = HashMap()

        // 创建角色
        const val ACTION_CREATE = "create_role"
        // 角色登录
        const val ACTION_LOGIN = "role_login"

        // 玩家升级
        const val ACTION_UPGRADE = "level_up"

        // 选择区服
        const val ACTION_SELECT_SERVER = "selectServer"

        // 任务
        const val ACTION_TASK = "task"

        // 荣誉
        const val ACTION_HONOR = "honor"

        @JvmStatic
        fun init(json: JSONObject): Role{
            // Keys are read in order. If a getter throws, such as getInt on a vipLevel value that
            // is not a number, fields stored before it stay updated and the keys after it are
            // skipped.
            try {
                if (json.has("roleId"))
                    ID = json.getString("roleId")
                if (json.has("roleName"))
                    NAME =json.getString("roleName")
                if (json.has("roleName"))
                    NAME =json.getString("roleName")
                if (json.has("serverId"))
                    SERVER_ID =json.getString("serverId")
                if (json.has("serverName"))
                    SERVER_NAME = json.getString("serverName")
                if (json.has("vipLevel"))
                    VIP_LEVEL = json.getInt("vipLevel")
                if (json.has("roleLevel"))
                    LEVEL = json.getString("roleLevel")
                if (json.has("partyName"))
                    PARTY_NAME = json.getString("partyName")
                if (json.has("action"))
                    ACTION = json.getString("action")
                if (json.has("chapter")) {
                    CHAPTER = json.getString("chapter")
                }
                // ext is used only when it is a JSON object. Each value goes through getDouble, so
                // {"a":3} is stored as 3.0. A non-object ext leaves EXT unchanged.
                if (json.has("ext")) {
                    val temJson = json.get("ext")
                    if (temJson is JSONObject) {
                        val map = HashMap<String, Number>()
                        val jsonKeys = temJson.keys()
                        while (jsonKeys.hasNext()) {
                            val key = jsonKeys.next()
                            map[key] = temJson.getDouble(key)
                        }
                        EXT = map
                    }
                }
            }catch (e: Exception){}//出现问题保持上次数据
            // Fields outside this argument list, such as taskId or professionId, always take the
            // constructor defaults rather than saved values.
            val role: Role = Role(roleId = ID, roleName = NAME, serverName = SERVER_NAME,
                serverId = SERVER_ID, vipLevel = VIP_LEVEL, roleLevel = LEVEL, partyName = PARTY_NAME,
                balance = BALANCE, action = ACTION, chapter = CHAPTER, ext = EXT
            )
            return role
        }


        @JvmStatic
        @Throws(IOException::class)
        fun parse(json: String): Role? {
            // Moshi's fromJson returns null for a JSON null literal and throws IOException on
            // malformed input, which is why the result is nullable and IOException is declared.
            val mAdapter = MoshiHelper.moshi.adapter<Role>(MoshiHelper.getType<Role>())
            return mAdapter.fromJson(json)
        }

        /**
         * 只更新保存的角色数据，不构造 Role
         * */
        @JvmStatic
        fun parse(json: JSONObject){
            // Reads the same keys as init except chapter and ext, so CHAPTER and EXT keep their
            // earlier values through this call. A getter failure stops the reading partway, just
            // as in init.
            try {
                if (json.has("roleId"))
                    ID = json.getString("roleId")
                if (json.has("roleName"))
                    NAME =json.getString("roleName")
                if (json.has("serverId"))
                    SERVER_ID =json.getString("serverId")
                if (json.has("serverName"))
                    SERVER_NAME = json.getString("serverName")
                if (json.has("vipLevel"))
                    VIP_LEVEL = json.getInt("vipLevel")
                if (json.has("roleLevel"))
                    LEVEL = json.getString("roleLevel")
                if (json.has("partyName"))
                    PARTY_NAME = json.getString("partyName")
                if (json.has("action"))
                    ACTION = json.getString("action")
            }catch (_:Exception){}
        }
    }

}
