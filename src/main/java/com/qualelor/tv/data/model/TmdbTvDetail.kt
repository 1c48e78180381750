/*
 * A TMDB series with its seasons, as getTvDetail returns it.
 */
package com.qualelor.tv.data.model

data class TmdbTvDetail(
    val id: Int,
    val name: String,
    val seasons: List<TmdbSeason>,
)
