/*
 * Maps action strings to enum values. action() scans every value for an exact, case-sensitive
 * match and falls back to ACTION_UNDEFINED, so an unknown string never throws.
 */
package com.taltanix.sdk.design.manager.user

import androidx.annotation.Keep

@Keep
enum class UserActions(private val action: String) {

    ACTION_LAST_USER("lastUser"),
    ACTION_CURRENT_USER("CURRENT_USER"),
    ACTION_UNDEFINED("undefined");

    fun getAction(): String {
        return action
    }

    @Keep
    companion object {
        fun action(action: String): UserActions {
            for (item in values()) {
                if (item.getAction() == action) return item
            }
            return ACTION_UNDEFINED
        }
    }

}
