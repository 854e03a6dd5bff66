/*
 * Signals a stream reset and carries its error code in the message.
 */
package http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

class StreamResetException(
    /** The error code the stream was reset with.  */
    @JvmField val errorCode: ErrorCode,
) : IOException("stream was reset: $errorCode")
