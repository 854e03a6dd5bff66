/*
 * Holds the single AdService implementation that Retrofit creates from OkClient's instance.
 */
package com.taltanix.sdk.ads.pangle.model.api

object AdServiceHolder {

    @JvmField
    val adService: AdService = OkClient.retrofit.create(AdService::class.java)

}
