package tracking

import android.content.Context

/** An analytics service that AnalyticsManager keeps under its key. */
interface AnalyticsChannel {
    fun key(): String
    fun track(vararg params: String)
    fun init(context: Context)
}
