/*
 * Media entry; rating is a non-null Double while poster, backdrop and year may be null.
 */
package com.qualelor.tv.data.model

data class MediaItem(
    val id: Int,
    val title: String,
    val overview: String,
    val posterUrl: String?,
    val backdropUrl: String?,
    val year: String?,
    val rating: Double,
    val mediaType: String,
)
