package com.qualelor.tv.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One row a channel: watching it again replaces the row with a newer time. */
@Entity(tableName = "history")
data class HistoryEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val url: String,
    val logoUrl: String?,
    val watchedAt: Long = System.currentTimeMillis(),
)
