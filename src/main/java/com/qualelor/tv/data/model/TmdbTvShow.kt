/*
 * Decodes one TMDB series from its snake_case JSON keys and turns it into the MediaItem that the
 * card presenters show.
 */
package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

// ── TV show ───────────────────────────────────────────────────────────────

data class TmdbTvShow(
    val id: Int,
    val name: String,
    val overview: String,
    @SerializedName("poster_path")    val posterPath: String?,
    @SerializedName("backdrop_path")  val backdropPath: String?,
    @SerializedName("first_air_date") val firstAirDate: String?,
    @SerializedName("vote_average")   val voteAverage: Double,
) {
    /**
     * year keeps the first four characters of the air date, so a date starting "2019-" gives
     * "2019", and a null date gives null. mediaType "tv" is the value MediaCardPresenter reads to
     * label the card Série.
     */
    fun toMediaItem() = MediaItem(
        id          = id,
        title       = name,
        overview    = overview,
        posterUrl   = posterPath.posterUrl("w342"),
        backdropUrl = backdropPath.backdropUrl("w780"),
        year        = firstAirDate?.take(4),
        rating      = voteAverage,
        mediaType   = "tv"
    )
}
