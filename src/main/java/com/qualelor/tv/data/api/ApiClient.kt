package com.qualelor.tv.data.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A setting read from the system property "qualelor.<name>", so that a run or a test can point the
 * app at other servers; [default] is the real service.
 */
internal fun setting(name: String, default: String): String =
    System.getProperty("qualelor.$name") ?: default

internal fun retrofit(baseUrl: String, client: okhttp3.OkHttpClient = okhttp3.OkHttpClient()): Retrofit =
    Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

object ApiClient {
    val service: ApiService by lazy {
        retrofit(setting("backend.url", "https://www.tvbackend.example/api/v1/")).create(ApiService::class.java)
    }
}
