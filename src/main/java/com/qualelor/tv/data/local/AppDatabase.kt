package com.qualelor.tv.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.qualelor.tv.data.local.dao.FavoriteDao
import com.qualelor.tv.data.local.dao.HistoryDao
import com.qualelor.tv.data.local.dao.XtreamProfileDao
import com.qualelor.tv.data.local.entity.FavoriteEntity
import com.qualelor.tv.data.local.entity.HistoryEntity
import com.qualelor.tv.data.local.entity.XtreamProfileEntity

/**
 * Any change to version drops and recreates every table because migration is destructive, so
 * favorites, history and Xtream profiles are all lost.
 */
@Database(
    entities = [FavoriteEntity::class, HistoryEntity::class, XtreamProfileEntity::class],
    version = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun favoriteDao(): FavoriteDao
    abstract fun historyDao(): HistoryDao
    abstract fun xtreamProfileDao(): XtreamProfileDao

    companion object {
        @Volatile private var INSTANCE: AppDatabase? = null

        fun get(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // The application context is used so the process-wide instance never holds on to
                // an Activity. A thread that waited for the lock takes the instance already built.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "qualelor.db")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
