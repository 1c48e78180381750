package com.qualelor.tv.data.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/** Xtream Codes servers are the user's own, so each call takes the whole address. */
interface XtreamApiService {
    @GET
    suspend fun call(@Url url: String): ResponseBody
}

object XtreamApiClient {
    // Retrofit needs a base address; every call replaces it with the server's own.
    val service: XtreamApiService by lazy { retrofit("http://localhost/").create(XtreamApiService::class.java) }
}
