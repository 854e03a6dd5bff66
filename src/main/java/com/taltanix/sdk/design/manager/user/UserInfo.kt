/*
 * Holds one user's record as parsed by the native user queries, with channel telling which login
 * route was used. phone is a var so that it can be filled in after construction.
 */
package com.taltanix.sdk.design.manager.user

import androidx.annotation.Keep

@Keep
data class UserInfo(
    val userName: String = "",
    val password: String = "",
    val boundPhone: Boolean = false,
    var phone: String? = "",
    val needHeart: Boolean = false,
    val realLevel: Int = 0,
    val channel: Long = 0L,
) {

    companion object {
        const val CHANNEL_ACCOUNT = 0L
        const val CHANNEL_MOBILE = 1L
        const val CHANNEL_TAPTAP = 2L
        const val CHANNEL_GOOGLE = 3L
        const val CHANNEL_FACEBOOK = 4L
        const val CHANNEL_XIAOMI = 5L
    }

    /**
     * A default-constructed UserInfo has channel 0, so it counts as an account login.
     */
    val isAccountLogin: Boolean
        get() = channel == CHANNEL_ACCOUNT

    val isMobileLogin: Boolean
        get() = channel == CHANNEL_MOBILE

}
