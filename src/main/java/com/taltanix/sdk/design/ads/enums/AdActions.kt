/*
 * Maps ad action strings to enum constants.
 */
package com.taltanix.sdk.design.ads.enums

import androidx.annotation.Keep

@Keep
enum class AdActions(val action: String) {

    ACTION_AD("ad"),
    ACTION_UNDEFINED("undefined");

    @Keep
    companion object {

        /**
         * Exact, case-sensitive match, so "AD" returns ACTION_UNDEFINED.
         */
        fun action(action: String): AdActions {
            for (e in values()) {
                if (e.action == action) {
                    return e
                }
            }
            return ACTION_UNDEFINED
        }
    }

}
