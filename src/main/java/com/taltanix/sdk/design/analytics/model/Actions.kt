/*
 * Maps analytics action strings to enum constants.
 */
package com.taltanix.sdk.design.analytics.model

import androidx.annotation.Keep

@Keep
enum class Actions(val action: String) {

    //统计接口
    ACTION_TRACK("track"),
    ACTION_UNDEFINED("undefined");

    @Keep
    companion object {

        /**
         * Exact, case-sensitive match, so "Track" returns ACTION_UNDEFINED.
         */
        fun action(action: String): Actions {
            for (e in values()) {
                if (e.action == action) {
                    return e
                }
            }
            return ACTION_UNDEFINED
        }

    }

}
