/*
 * Runtime exception carrying an API status code, message and optional payload.
 */
package com.taltanix.sdk.base.model.api

import androidx.annotation.Keep

class ApiException(val code: Int, override val message: String?, private val payload: Any? = null) : RuntimeException() {

    @Keep
    companion object
}
