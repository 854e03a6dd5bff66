package analytics

import com.bytedance.applog.AppLog
import org.json.JSONObject

object Stats {
    /** A purchase event to AppLog under its preset name and parameters. */
    @JvmStatic
    fun trackPurchase(
        contentType: String, contentName: String, contentId: String, contentNumber: Int,
        paymentChannel: String, currency: String, isSuccess: Boolean, currencyAmount: Int
    ) {
        AppLog.onEventV3(
            "purchase", JSONObject()
                .put("content_type", contentType)
                .put("content_name", contentName)
                .put("content_id", contentId)
                .put("content_num", contentNumber)
                .put("payment_channel", paymentChannel)
                .put("currency", currency)
                .put("is_success", if (isSuccess) "yes" else "no")
                .put("currency_amount", currencyAmount)
        )
    }
}
