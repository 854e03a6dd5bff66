package com.taltanix.sdk.design.manager.pay

import androidx.annotation.Keep

/** What a successful payment reports: its order number. */
@Keep
data class PaySuccessInfo(val orderNo: String = "")
