/*
 * Lists ad lifecycle events, each paired with an integer code so a status can travel as a number
 * and be mapped back.
 */
package com.taltanix.sdk.design.ads.enums

import androidx.annotation.Keep

@Keep
enum class AD_STATUS(val status: Int) {
    AD_STATUS_INIT(0),
    onAdClicked(1),
    onAdImpression(2),
    onAdLoaded(3),
    onAdFailedToLoad(4),
    onAdOpened(5),
    onShow(6),
    onShowFailed(7),
    onClose(8),
    onAdClosed(9),
    close(10),
    show(11),
    load(12),
    onUserEarnedReward(13),
    AD_STATUS_UNDEFINED(-1);

    @Keep
    companion object {

        /**
         * Scans values() in order; an unknown code such as 99 yields AD_STATUS_UNDEFINED instead
         * of throwing.
         */
        fun statusOf(status: Int): AD_STATUS {
            for (e in values()) {
                if (e.status == status) {
                    return e
                }
            }
            return AD_STATUS_UNDEFINED
        }

    }

}
