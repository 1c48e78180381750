package com.qualelor.tv.data.api

object XtreamApiClient {
    // Retrofit needs a base address; every call replaces it with the server's own.
    val service: XtreamApiService by lazy { retrofit("http://localhost/").create(XtreamApiService::class.java) }
}
