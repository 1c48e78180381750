package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

// ── TV Season ─────────────────────────────────────────────────────────────

data class TmdbSeason(
    val id: Int,
    val name: String,
    @SerializedName("season_number")  val seasonNumber: Int,
    @SerializedName("episode_count")  val episodeCount: Int,
    @SerializedName("air_date")       val airDate: String?,
    @SerializedName("poster_path")    val posterPath: String?
)
