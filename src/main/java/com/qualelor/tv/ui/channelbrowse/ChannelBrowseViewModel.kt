/*
 * Loads channel rows for one source and group and publishes them through a state flow that moves
 * from Loading to Success or Error. load starts seven concurrent repository fetches: one without a
 * category and six with a category each. It waits for all seven and keeps only the rows that
 * returned channels. Calling load again with the same pair after a Success does no work.
 */
package com.qualelor.tv.ui.channelbrowse

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.qualelor.tv.data.repository.ChannelRepository
import com.qualelor.tv.ui.browse.BrowseRow
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ChannelBrowseViewModel(app: Application) : AndroidViewModel(app) {

    private val repo = ChannelRepository()

    private val _uiState = MutableStateFlow<ChannelBrowseUiState>(ChannelBrowseUiState.Loading)
    /**
     * Read-only view; only this class writes _uiState, which starts as Loading.
     */
    val uiState: StateFlow<ChannelBrowseUiState> = _uiState

    fun load(source: String, group: String) {
        // Avoid reloading if same params
        val current = _uiState.value
        // Only a Success matches; while Loading or after Error the same pair fetches again.
        if (current is ChannelBrowseUiState.Success && current.source == source && current.group == group) return

        viewModelScope.launch {
            _uiState.value = ChannelBrowseUiState.Loading
            try {
                // If any fetch throws, coroutineScope cancels the others and rethrows to the
                // catch, so partial rows are never published.
                coroutineScope {
                    // The unfiltered row asks for 50 channels, each category for 24.
                    val allDeferred   = async { repo.getGroupChannels(source, group,                  perPage = 50) }
                    val newsDeferred  = async { repo.getGroupChannels(source, group, "news",          perPage = 24) }
                    val sportsDeferred= async { repo.getGroupChannels(source, group, "sports",        perPage = 24) }
                    val moviesDeferred= async { repo.getGroupChannels(source, group, "movies",        perPage = 24) }
                    val entDeferred   = async { repo.getGroupChannels(source, group, "entertainment", perPage = 24) }
                    val musicDeferred = async { repo.getGroupChannels(source, group, "music",         perPage = 24) }
                    val kidsDeferred  = async { repo.getGroupChannels(source, group, "kids",          perPage = 24) }

                    // All seven are already running, so these sequential awaits take about as long
                    // as the slowest.
                    val all    = allDeferred.await()
                    val news   = newsDeferred.await()
                    val sports = sportsDeferred.await()
                    val movies = moviesDeferred.await()
                    val ent    = entDeferred.await()
                    val music  = musicDeferred.await()
                    val kids   = kidsDeferred.await()

                    // Rows keep this fixed order and empty categories are dropped; if all are
                    // empty, Success carries an empty list.
                    val rows = buildList {
                        if (all.data.isNotEmpty())    add(BrowseRow("all",           "Toutes les chaines",   all.data))
                        if (news.data.isNotEmpty())   add(BrowseRow("news",          "News & Actualites",    news.data))
                        if (sports.data.isNotEmpty()) add(BrowseRow("sports",        "Sport",                sports.data))
                        if (movies.data.isNotEmpty()) add(BrowseRow("movies",        "Films & Series",       movies.data))
                        if (ent.data.isNotEmpty())    add(BrowseRow("entertainment", "Divertissement",       ent.data))
                        if (music.data.isNotEmpty())  add(BrowseRow("music",         "Musique",              music.data))
                        if (kids.data.isNotEmpty())   add(BrowseRow("kids",          "Enfants",              kids.data))
                    }

                    _uiState.value = ChannelBrowseUiState.Success(source, group, rows)
                }
            } catch (e: Exception) {
                // A null message falls back to a fixed error text.
                _uiState.value = ChannelBrowseUiState.Error(e.message ?: "Erreur reseau")
            }
        }
    }
}
