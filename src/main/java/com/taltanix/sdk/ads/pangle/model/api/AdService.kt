/*
 * Fetches the Pangle ad config as JsonData from a full URL given per call.
 */
package com.taltanix.sdk.ads.pangle.model.api

import com.taltanix.sdk.ads.pangle.model.api.response.JsonData
import retrofit2.http.GET
import retrofit2.http.Url

interface AdService {

    @GET
    suspend fun pangleConfig(@Url url:String): JsonData

}
