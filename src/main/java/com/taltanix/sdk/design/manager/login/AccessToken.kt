/*
 * Login result passed to ILogin.loginSuccess. uid defaults to -1, and the register and
 * currentChannel defaults are read from BaseSpUtils and GameInfo each time an instance is built.
 */
package com.taltanix.sdk.design.manager.login

import androidx.annotation.Keep
import com.taltanix.sdk.base.util.BaseSpUtils
import com.taltanix.sdk.design.channel.bean.GameInfo

@Keep
data class AccessToken(
    //登录结果code
    val code: Int = 200,
    val msg: String = "",
    //平台用户uid
    val uid: Long = -1,
    //平台token
    val token: String = "",
    //是否注册(true则为第一次登录;false则非首次登录)
    val register: Boolean = BaseSpUtils.isRegist,
    //注册渠道
    val registerChannel: String = "",
    //本次登录渠道
    val currentChannel: String = GameInfo.SUB_GAME_ID,
)
