/*
 * Room access to the favorites table: a live list sorted by name, a membership test, an insert
 * that overwrites a row with the same id, and delete by id.
 */
package com.qualelor.tv.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualelor.tv.data.local.entity.FavoriteEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteDao {
    /**
     * The Flow emits again each time the favorites table changes.
     */
    @Query("SELECT * FROM favorites ORDER BY name")
    fun getAll(): Flow<List<FavoriteEntity>>

    @Query("SELECT EXISTS(SELECT 1 FROM favorites WHERE id = :id)")
    suspend fun isFavorite(id: Int): Boolean

    /**
     * REPLACE lets a channel that is added again update its stored fields instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favorite: FavoriteEntity)

    @Query("DELETE FROM favorites WHERE id = :id")
    suspend fun delete(id: Int)
}
