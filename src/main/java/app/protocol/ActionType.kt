/*
 * Maps the action names that travel over the bridge to enum constants. Any name that matches no
 * constant falls back to ACTION_UNDEFINED.
 */
package app.protocol

enum class ActionType(val action: String) {
    ACTION_LATER_INIT("laterInit"),
    ACTION_INIT("init"),
    ACTION_DEVICE("device"),            //通知native js设备信息
    ACTION_SECRET("secret"),            //通知native js secret
    ACTION_TRACK("track"),              //通知native 打点[js native支持]
    ACTION_NETWORK("network"),          //js通知native网络连接
    ACTION_TALTANIX_TRACK("taltanix_track"),             //角色
    ACTION_ROLE("role"),             //角色
    ACTION_GAME_VERSION("updateGameVersion"),   //传递游戏版本号 native => js
    ACTION_KILL("kill"),
    ACTION_GAMEINFO("gameInfo"),   //传递渠道信息 native => js
    ACTION_GAME_LOADED("onGameLoaded"),
    ACTION_FLOAT_BALL("ball"),              //悬浮球配置信息
    ACTION_CHANNELS("channels"), //渠道处理信息
    ACTION_UNDEFINED("undefined")   //解析错误处理为未知
    ;

    companion object {
        /**
         * Does a linear search over all constants with an exact, case-sensitive match. For
         * example, "gameInfo" gives ACTION_GAMEINFO, but "GameInfo" gives ACTION_UNDEFINED.
         */
        fun fromAction(action: String): ActionType {
            return ActionType.values().find { it.action == action } ?: ACTION_UNDEFINED
        }
    }
}
