/*
 * Builds one shared OkHttp client and a Retrofit instance on top of it, both created when the
 * companion is first accessed. Each call may take at most 10 seconds in total, and JSON bodies are
 * decoded with the shared Moshi instance.
 */
package com.taltanix.sdk.ads.pangle.model.api

import androidx.annotation.Keep
import com.taltanix.sdk.base.model.api.MoshiHelper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

@Keep
class OkClient {

    @Keep
    companion object{
         @JvmStatic
         val okHttpClient: OkHttpClient = run {
             OkHttpClient.Builder()
                 .callTimeout(10L, TimeUnit.SECONDS)
                 .build()
         }

        @JvmStatic
        val retrofit: Retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://api.example")
            .addConverterFactory(MoshiConverterFactory.create(MoshiHelper.moshi))
            .build()
    }


}
