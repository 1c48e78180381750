package com.qualelor.tv.data.api

import okhttp3.OkHttpClient

object TmdbApiClient {
    /** Every request carries the TMDB read token of the "tmdb.token" setting. */
    val service: TmdbApiService by lazy {
        val token = setting("tmdb.token", "")
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        retrofit(setting("tmdb.url", "https://api.themoviedb.org/3/"), client).create(TmdbApiService::class.java)
    }
}
