/*
 * Room access to saved Xtream profiles: a live list sorted by name, a lookup by host and user
 * name, insert-or-replace, and delete by id.
 */
package com.qualelor.tv.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualelor.tv.data.local.entity.XtreamProfileEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface XtreamProfileDao {
    @Query("SELECT * FROM xtream_profiles ORDER BY name")
    fun getAll(): Flow<List<XtreamProfileEntity>>

    /**
     * Returns null when no row matches. Host and username must match exactly as stored.
     */
    @Query("SELECT * FROM xtream_profiles WHERE host = :host AND username = :username LIMIT 1")
    suspend fun findByHostAndUsername(host: String, username: String): XtreamProfileEntity?

    /** Returns the row id; an existing id replaces its row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(profile: XtreamProfileEntity): Long

    /**
     * Deleting an id that has no row does nothing.
     */
    @Query("DELETE FROM xtream_profiles WHERE id = :id")
    suspend fun delete(id: Long)
}
