/*
 * Declares the callbacks for stream events keyed by stream id (request headers, response headers,
 * data and resets), along with NONE, an implementation that accepts every event. Data arrives as a
 * byteCount-long stretch of a shared BufferedSource, not as a copied buffer.
 */
package http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * A listener that receives request headers, response headers, data and resets for streams,
 * identified by stream id.
 */
interface StreamListener {
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

    fun onResponseHeaders(
        streamId: Int,
        responseHeaders: List<Header>,
        last: Boolean,
    ): Boolean

    /**
     * May throw IOException because implementations read from source, as NONE does when it skips.
     */
    @Throws(IOException::class)
    fun onData(
        streamId: Int,
        source: BufferedSource,
        byteCount: Int,
        last: Boolean,
    ): Boolean

    fun onReset(streamId: Int, errorCode: ErrorCode)

    companion object {
        /** Skips incoming data and returns true for every event. */
        @JvmField val NONE: StreamListener = object : StreamListener {
            override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>) = true

            override fun onResponseHeaders(
                streamId: Int,
                responseHeaders: List<Header>,
                last: Boolean,
            ) = true

            @Throws(IOException::class)
            override fun onData(
                streamId: Int,
                source: BufferedSource,
                byteCount: Int,
                last: Boolean,
            ): Boolean {
                // Consumes exactly byteCount bytes so the source ends up positioned after this
                // data; if the source holds fewer bytes, okio's skip throws.
                source.skip(byteCount.toLong())
                return true
            }

            override fun onReset(streamId: Int, errorCode: ErrorCode) {}
        }
    }
}
