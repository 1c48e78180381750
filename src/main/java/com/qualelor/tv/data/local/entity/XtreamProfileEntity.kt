package com.qualelor.tv.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Saved with id 0, a profile gets a new id. */
@Entity(tableName = "xtream_profiles")
data class XtreamProfileEntity(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val name: String,
    val host: String,
    val username: String,
    val password: String,
)
