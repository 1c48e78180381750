package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

// ── Movie ─────────────────────────────────────────────────────────────────

data class TmdbMovie(
    val id: Int,
    val title: String,
    val overview: String,
    @SerializedName("poster_path")   val posterPath: String?,
    @SerializedName("backdrop_path") val backdropPath: String?,
    @SerializedName("release_date")  val releaseDate: String?,
    @SerializedName("vote_average")  val voteAverage: Double,
    @SerializedName("vote_count")    val voteCount: Int,
    @SerializedName("genre_ids")     val genreIds: List<Int> = emptyList(),
    @SerializedName("media_type")    val mediaType: String? = "movie",
    val adult: Boolean = false
) {
    /**
     * mediaType is always "movie" here, whatever the parsed field holds. releaseYear keeps the
     * first four characters: "2021-05-12" gives "2021", and null stays null.
     */
    fun toMediaItem() = MediaItem(
        tmdbId      = id,
        title       = title,
        overview    = overview,
        posterUrl   = posterPath.posterUrl("w342"),
        backdropUrl = backdropPath.backdropUrl("w780"),
        releaseYear = releaseDate?.take(4),
        voteAverage = voteAverage,
        mediaType   = "movie"
    )
}
