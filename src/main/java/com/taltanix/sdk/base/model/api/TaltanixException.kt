/*
 * Formats a Retrofit Response into a one-line error message with a fixed prefix, the status code
 * and the status text.
 */
package com.taltanix.sdk.base.model.api

import androidx.annotation.Keep
import java.util.Objects
import kotlin.jvm.JvmStatic
import retrofit2.Response

class TaltanixException {
    @Keep
    companion object {
        @JvmStatic
        fun getMessage(response: Response<*>): String {
            // A null response fails fast with a NullPointerException.
            Objects.requireNonNull(response, "response == null")
            return "HTTP111 " + response.code() + " " + response.message()
        }
    }
}
