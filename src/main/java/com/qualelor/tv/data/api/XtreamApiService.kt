package com.qualelor.tv.data.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

/** Xtream Codes servers are the user's own, so each call takes the whole address. */
interface XtreamApiService {
    @GET
    suspend fun call(@Url url: String): ResponseBody
}
