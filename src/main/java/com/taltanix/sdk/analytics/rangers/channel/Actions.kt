/*
 * Maps action strings to enum constants, with ACTION_UNDEFINED as the fallback for anything
 * unknown.
 */
package com.taltanix.sdk.analytics.rangers.channel

import androidx.annotation.Keep

@Keep
enum class Actions(val action: String) {
    ACTION_TRACK("track"),
    ACTION_REGISTER("ranger_register"),
    ACTION_UNDEFINED("undefined");

    @Keep
    companion object {
        /**
         * Exact, case-sensitive scan of all constants: "track" gives ACTION_TRACK, while "Track"
         * gives ACTION_UNDEFINED.
         */
        fun action(action: String): Actions {
            return values().firstOrNull {
                it.action == action
            } ?: ACTION_UNDEFINED
        }
    }
}
