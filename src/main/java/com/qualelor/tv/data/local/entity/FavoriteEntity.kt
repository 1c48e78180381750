/*
 * One favourite channel, keyed by the channel id, so each channel is stored at most once.
 */
package com.qualelor.tv.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorites")
data class FavoriteEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val url: String,
    val logoUrl: String?,
    val group: String?,
    val category: String?,
)
