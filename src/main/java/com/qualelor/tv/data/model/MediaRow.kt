/*
 * A titled row grouping a list of MediaItem values.
 */
package com.qualelor.tv.data.model

data class MediaRow(
    val title: String,
    val items: List<MediaItem>,
)
