package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

// ── Movie ─────────────────────────────────────────────────────────────────

data class TmdbMovie(
    val id: Int,
    val title: String?,
    val overview: String,
    @SerializedName("poster_path")   val posterPath: String?,
    @SerializedName("backdrop_path") val backdropPath: String?,
    @SerializedName("release_date")  val releaseDate: String?,
    @SerializedName("vote_average")  val voteAverage: Double,
    @SerializedName("vote_count")    val voteCount: Int,
    @SerializedName("genre_ids")     val genreIds: List<Int> = emptyList(),
    @SerializedName("media_type")    val mediaType: String? = "movie",
    val adult: Boolean = false,
    // Series found by the multi search carry these in place of title and release_date.
    val name: String? = null,
    @SerializedName("first_air_date") val firstAirDate: String? = null
) {
    /**
     * mediaType is "tv" only for a series from the multi search, else "movie". year keeps the
     * first four characters: "2021-05-12" gives "2021", and null stays null.
     */
    fun toMediaItem() = MediaItem(
        id          = id,
        title       = title ?: name ?: "",
        overview    = overview,
        posterUrl   = posterPath.posterUrl("w342"),
        backdropUrl = backdropPath.backdropUrl("w780"),
        year        = (releaseDate ?: firstAirDate)?.take(4),
        rating      = voteAverage,
        mediaType   = if (mediaType == "tv") "tv" else "movie"
    )
}
