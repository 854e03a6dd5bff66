/*
 * The managers' module: a native module's result arrives through onNative as a ParseResult whose
 * action names the request, and goes to the listener that the request stored, the success call on
 * code 200 and the error call with an ApiException of that code and message otherwise.
 */
package com.taltanix.sdk.design.manager.callback

import androidx.annotation.Keep
import com.taltanix.sdk.base.model.api.ApiException
import com.taltanix.sdk.base.model.api.MoshiHelper
import com.taltanix.sdk.callback.ICallback
import com.taltanix.sdk.design.channel.parse.ParseResult
import com.taltanix.sdk.design.manager.init.InitManager
import com.taltanix.sdk.design.manager.login.AccessToken
import com.taltanix.sdk.design.manager.login.LoginManager
import com.taltanix.sdk.design.manager.pay.PayManager
import com.taltanix.sdk.design.manager.share.ShareManager
import com.taltanix.sdk.design.manager.pay.PaySuccessInfo

class CallbackImpl : ICallback {
    @Keep
    companion object {
        @JvmStatic
        val cName: String
            get() = "taltanix_manager"
    }

    override val name: String
        get() = cName

    override fun onNative(json: String) {
        val result = try {
            MoshiHelper.moshi.adapter(ParseResult::class.java).fromJson(json) ?: return
        } catch (e: Exception) {
            return
        }
        val ok = result.success()
        val error = ApiException(result.code, result.msg)
        val data = result.data ?: emptyMap<String, Any>()
        when (ActionsManager.fromAction(result.action)) {
            ActionsManager.ACTION_INIT -> InitManager.init?.run { if (ok) initSuccess() else initError(error) }
            ActionsManager.ACTION_LOGIN -> LoginManager.login?.run {
                if (ok) loginSuccess(MoshiHelper.moshi.adapter(AccessToken::class.java).fromJsonValue(data)!!)
                else loginError(error)
            }
            ActionsManager.ACTION_LOGOUT -> LoginManager.logout?.run { if (ok) logoutSuccess() else logoutError(error) }
            ActionsManager.ACTION_EXIT -> LoginManager.exit?.run { if (ok) exitSuccess() else exitError(error) }
            ActionsManager.ACTION_ZF -> PayManager.pay?.run {
                if (ok) paySuccess(MoshiHelper.moshi.adapter(PaySuccessInfo::class.java).fromJsonValue(data)!!)
                else payError(error)
            }
            // -1 is the code that sendShareCancel uses for a cancelled share.
            ActionsManager.ACTION_SHARE -> ShareManager.share?.run {
                if (ok) shareSuccess() else if (result.code == -1) shareCancel() else shareError(error)
            }
            else -> {}
        }
    }
}
