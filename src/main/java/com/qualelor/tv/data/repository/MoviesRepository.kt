/*
 * Builds the movie and TV home screens as titled rails of media items from the API service, and
 * also offers TV detail lookup and search. Each rail is fetched in turn through collectRows, which
 * adds the rail if it has items and passes back the first failure seen. Later rails still load
 * after an earlier one fails. The screen methods throw that first error only when no rail loaded,
 * while detail and search turn any failure into null or an empty list.
 */
package com.qualelor.tv.data.repository

import com.qualelor.tv.data.api.TmdbApiClient
import com.qualelor.tv.data.model.MediaItem
import com.qualelor.tv.data.model.MediaRow
import com.qualelor.tv.data.model.TmdbTvDetail
import kotlinx.coroutines.CancellationException

class MoviesRepository {

    private val api = TmdbApiClient.service

    suspend fun getMovieRows(): List<MediaRow> {
        val rows = mutableListOf<MediaRow>()
        // Passed into each collectRows call and replaced by its return value, so only the earliest
        // failure is kept.
        var firstError: Throwable? = null

        // Les rails sont agrégés séquentiellement mais indépendamment
        firstError = collectRows(rows, firstError, { api.getTrendingMovies() }, "Tendances") { it.results.map { x -> x.toMediaItem() } }
        firstError = collectRows(rows, firstError, { api.getNowPlayingMovies() }, "Au cinéma en ce moment") { it.results.map { x -> x.toMediaItem() } }
        firstError = collectRows(rows, firstError, { api.getPopularMovies() }, "Films populaires") { it.results.map { x -> x.toMediaItem() } }
        firstError = collectRows(rows, firstError, { api.getTopRatedMovies() }, "Films les mieux notés") { it.results.map { x -> x.toMediaItem() } }

        // Si AUCUN rail n'a chargé : propager la première erreur rencontrée
        if (rows.isEmpty() && firstError != null) throw firstError
        // Partial results win: if Trending fails but the other three load, three rails are
        // returned and the error is dropped. An empty list is also returned when every call
        // succeeded but gave no items.
        return rows
    }

    /** Exécute un appel ; si succès et non vide -> ajoute le rail ; si échec -> retient la 1re erreur rencontrée. */
    private suspend fun <T> collectRows(
        rows: MutableList<MediaRow>,
        firstError: Throwable?,
        fetch: suspend () -> T,
        title: String,
        transform: (T) -> List<MediaItem>
    ): Throwable? {
        var error = firstError
        try {
            val items = transform(fetch())
            if (items.isNotEmpty()) rows += MediaRow(title, items)
        } catch (e: CancellationException) {
            // A cancelled caller stops here rather than getting the rails loaded so far.
            throw e
        } catch (e: Throwable) {
            // Once an earlier failure is held, later ones are ignored.
            if (error == null) error = e
        }
        return error
    }

    /**
     * Works like getMovieRows, with three TV rails.
     */
    suspend fun getTvRows(): List<MediaRow> {
        val rows = mutableListOf<MediaRow>()
        var firstError: Throwable? = null

        firstError = collectRows(rows, firstError, { api.getAiringTodayTv() }, "En cours de diffusion") { it.results.map { x -> x.toMediaItem() } }
        firstError = collectRows(rows, firstError, { api.getPopularTv() }, "Séries populaires") { it.results.map { x -> x.toMediaItem() } }
        firstError = collectRows(rows, firstError, { api.getTopRatedTv() }, "Séries les mieux notées") { it.results.map { x -> x.toMediaItem() } }

        if (rows.isEmpty() && firstError != null) throw firstError
        return rows
    }

    /**
     * Any failure from the call yields null.
     */
    suspend fun getTvDetail(id: Int): TmdbTvDetail? =
        runCatching { api.getTvDetail(id) }.getOrNull()

    suspend fun search(query: String): List<MediaItem> =
        runCatching {
            // Only hits whose mediaType is movie or tv are kept, so other kinds of result are
            // dropped.
            api.searchMulti(query).results
                .filter { it.mediaType == "movie" || it.mediaType == "tv" }
                .map { it.toMediaItem() }
        }.getOrDefault(emptyList())
}
