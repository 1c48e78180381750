/*
 * Declares the channel backend's routes as suspending Retrofit calls. ApiClient builds the
 * implementation. Each call returns the decoded body, or throws when the request or its decoding
 * fails.
 */
package com.qualelor.tv.data.api

import com.qualelor.tv.data.model.Category
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.data.model.EpgListResponse
import com.qualelor.tv.data.model.EpgNowResponse
import com.qualelor.tv.data.model.Group
import com.qualelor.tv.data.model.PaginatedResponse
import com.qualelor.tv.data.model.SingleResponse
import com.qualelor.tv.data.model.Source
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** Channel backend routes, relative to the base address in [ApiClient]. */
interface ApiService {

    /**
     * Every filter has a default, so a caller names only the ones it needs; getChannels(query =
     * "news") asks for page 1 with 48 per page. The empty strings and live = 0 are still sent as
     * query values, because Retrofit leaves out only null parameters.
     */
    @GET("channels")
    suspend fun getChannels(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 48,
        @Query("q") query: String = "",
        @Query("category") category: String = "",
        @Query("group") group: String = "",
        @Query("source") source: String = "",
        @Query("live") live: Int = 0,
        @Query("sort") sort: String = ""
    ): PaginatedResponse<Channel>

    @GET("categories")
    suspend fun getCategories(): SingleResponse<List<Category>>

    @GET("sources")
    suspend fun getSources(): SingleResponse<List<Source>>

    /**
     * Groups are listed per source, so the source is always sent.
     */
    @GET("groups")
    suspend fun getGroups(@Query("source") source: String): SingleResponse<List<Group>>

    /**
     * Unlike getChannels, page and page size have no defaults here.
     */
    @GET("channels/live")
    suspend fun getLiveChannels(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int
    ): PaginatedResponse<Channel>

    /**
     * The id is put into the path.
     */
    @GET("channels/{id}")
    suspend fun getChannel(@Path("id") id: Int): SingleResponse<Channel>

    @GET("channels/{id}/programs/now")
    suspend fun getProgramsNow(@Path("id") channelId: Int): EpgNowResponse

    @GET("channels/{id}/programs")
    suspend fun getPrograms(@Path("id") channelId: Int, @Query("date") date: String?): EpgListResponse
}
