/*
 * Declares the TMDB read routes as suspending Retrofit calls. TmdbApiClient supplies the base
 * address and adds the bearer token to each request. The list routes return a TmdbPage.
 */
package com.qualelor.tv.data.api

import com.qualelor.tv.data.model.TmdbMovie
import com.qualelor.tv.data.model.TmdbPage
import com.qualelor.tv.data.model.TmdbTvDetail
import com.qualelor.tv.data.model.TmdbTvShow
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** TMDB v3 routes used by the film and series screens. */
interface TmdbApiService {

    @GET("trending/movie/week")
    suspend fun getTrendingMovies(): TmdbPage<TmdbMovie>

    @GET("movie/now_playing")
    suspend fun getNowPlayingMovies(): TmdbPage<TmdbMovie>

    @GET("movie/popular")
    suspend fun getPopularMovies(): TmdbPage<TmdbMovie>

    @GET("movie/top_rated")
    suspend fun getTopRatedMovies(): TmdbPage<TmdbMovie>

    @GET("tv/airing_today")
    suspend fun getAiringTodayTv(): TmdbPage<TmdbTvShow>

    @GET("tv/popular")
    suspend fun getPopularTv(): TmdbPage<TmdbTvShow>

    @GET("tv/top_rated")
    suspend fun getTopRatedTv(): TmdbPage<TmdbTvShow>

    /**
     * Returns one show with its seasons, not a page.
     */
    @GET("tv/{id}")
    suspend fun getTvDetail(@Path("id") id: Int): TmdbTvDetail

    /**
     * Every result, whatever its media kind, is decoded into TmdbMovie.
     */
    @GET("search/multi")
    suspend fun searchMulti(@Query("query") query: String): TmdbPage<TmdbMovie>
}
