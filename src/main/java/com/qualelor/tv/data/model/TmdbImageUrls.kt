/*
 * Builds TMDB image URLs as base/size plus the raw path, so "/a.jpg" gives ".../w342/a.jpg"; null
 * or blank paths give null.
 */
package com.qualelor.tv.data.model

// TMDB image base URL
private const val TMDB_IMG_BASE  = "https://image.tmdb.org/t/p"

fun String?.posterUrl(size: String = "w342"): String? =
    if (isNullOrBlank()) null else "$TMDB_IMG_BASE/$size$this"

fun String?.backdropUrl(size: String = "w780"): String? =
    if (isNullOrBlank()) null else "$TMDB_IMG_BASE/$size$this"
