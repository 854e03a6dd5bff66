package com.taltanix.sdk.design.manager.callback

import androidx.annotation.Keep

/** The actions of the managers' requests to native and of native's results. */
@Keep
enum class ActionsManager(val action: String) {
    ACTION_INIT("init"),
    ACTION_LOGIN("login"),
    ACTION_LOGOUT("logout"),
    ACTION_EXIT("exit"),
    ACTION_FORCE_OFFLINE("forceOffline"),
    ACTION_ZF("pay"),
    ACTION_SHARE("share"),
    ACTION_UNDEFINED("undefined");

    @Keep
    companion object {
        fun fromAction(action: String): ActionsManager =
            values().find { it.action == action } ?: ACTION_UNDEFINED
    }
}
