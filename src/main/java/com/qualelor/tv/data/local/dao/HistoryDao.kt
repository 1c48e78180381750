/*
 * Room access to the history table, newest first. The id is the primary key, so an insert with
 * REPLACE keeps one row per id and moves it to the top.
 */
package com.qualelor.tv.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualelor.tv.data.local.entity.HistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface HistoryDao {
    @Query("SELECT * FROM history ORDER BY watchedAt DESC")
    fun getAll(): Flow<List<HistoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entry: HistoryEntity)

    /**
     * Removes every row.
     */
    @Query("DELETE FROM history")
    suspend fun clear()
}
