/*
 * Gathers favorites, watch history and Xtream profiles behind one object over the process-wide
 * Room database. Each instance fetches its three DAOs from AppDatabase.get once, at construction.
 * Favorites, history and profiles are read as Flows, and the suspend methods write straight
 * through the matching DAO, with toggleFavorite combining a lookup with an insert or a delete.
 */
package com.qualelor.tv.data.local

import android.content.Context
import com.qualelor.tv.data.local.entity.FavoriteEntity
import com.qualelor.tv.data.local.entity.HistoryEntity
import com.qualelor.tv.data.local.entity.XtreamProfileEntity
import com.qualelor.tv.data.model.Channel
import kotlinx.coroutines.flow.Flow

class LocalRepository(context: Context) {

    private val db = AppDatabase.get(context)
    private val favDao = db.favoriteDao()
    private val histDao = db.historyDao()
    private val xtreamDao = db.xtreamProfileDao()

    /**
     * Each access calls getAll again, so every caller gets its own Flow rather than a shared one.
     */
    val favorites: Flow<List<FavoriteEntity>> get() = favDao.getAll()
    val history: Flow<List<HistoryEntity>> get() = histDao.getAll()

    suspend fun isFavorite(id: Int): Boolean = favDao.isFavorite(id)

    suspend fun addFavorite(channel: Channel) {
        favDao.insert(
            FavoriteEntity(
                id = channel.id,
                name = channel.name,
                url = channel.url,
                logoUrl = channel.logoUrl,
                group = channel.group,
                category = channel.category
            )
        )
    }

    suspend fun removeFavorite(id: Int) {
        favDao.delete(id)
    }

    /**
     * Returns true when the channel was just added as a favorite, false when it was just removed.
     */
    suspend fun toggleFavorite(channel: Channel): Boolean {
        return if (isFavorite(channel.id)) {
            removeFavorite(channel.id)
            false
        } else {
            addFavorite(channel)
            true
        }
    }

    suspend fun addToHistory(channel: Channel) {
        histDao.insert(HistoryEntity(channel.id, channel.name, channel.url, channel.logoUrl))
    }

    suspend fun clearHistory() {
        histDao.clear()
    }

    // ── Perfiles Xtream ──────────────────────────────────────────────────────

    val xtreamProfiles: Flow<List<XtreamProfileEntity>> get() = xtreamDao.getAll()

    /** Inserta el perfil; si ya existe uno con el mismo host+usuario, lo guarda reutilizando su id. */
    suspend fun saveXtreamProfile(name: String, host: String, username: String, password: String): Long {
        // When no profile matches, the id falls back to 0L; the method returns whatever Long the
        // DAO insert yields.
        val existing = xtreamDao.findByHostAndUsername(host, username)
        return xtreamDao.insert(
            XtreamProfileEntity(
                id = existing?.id ?: 0L,
                name = name,
                host = host,
                username = username,
                password = password
            )
        )
    }

    suspend fun deleteXtreamProfile(id: Long) {
        xtreamDao.delete(id)
    }
}
