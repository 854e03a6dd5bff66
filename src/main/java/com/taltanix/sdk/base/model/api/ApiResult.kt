/*
 * Unwraps a response envelope, treating code 200 as success and throwing ApiException with the
 * envelope's code, message and data otherwise.
 */
package com.taltanix.sdk.base.model.api

import androidx.annotation.Keep

@Keep
data class ApiResult<T>(val code: Int = 200, val msg: String?, val data: T?, val ts: String?) {
    fun apiData(): T? {
        if (code == 200) {
            data?.let {
                return it
            }
        }
        throw ApiException(code, msg, data)
    }

    fun apiNull(): T? {
        if (code != 200) {
            throw ApiException(code, msg, data)
        }
        return null
    }

    /**
     * Non-null data goes through apiData; null data returns null on 200, otherwise throws.
     */
    fun apiResult(): T? = data?.let { apiData() } ?: apiNull()
}
