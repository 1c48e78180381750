package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

// ── TMDB wrappers ─────────────────────────────────────────────────────────

data class TmdbPage<T>(
    val results: List<T>,
    val page: Int,
    @SerializedName("total_pages")   val totalPages: Int,
    @SerializedName("total_results") val totalResults: Int
)
