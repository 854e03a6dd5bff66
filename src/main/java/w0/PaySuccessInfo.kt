package w0

import androidx.annotation.Keep

/** What a successful payment reports: its order number. */
@Keep
data class PaySuccessInfo(val orderNo: String = "")
