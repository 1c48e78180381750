/*
 * Builds the browse screen's state by merging locally stored favorites and history with channel
 * rows fetched from a remote repository. On creation and on each call to loadBrowseData, six
 * channel requests run concurrently and their non-empty results become rows. Private flows for the
 * remote rows, the loading flag and the error message feed a single combined StateFlow. Loading
 * takes priority over error, and error over content. Failures are turned into user-facing French
 * messages.
 */
package com.qualelor.tv.ui.browse

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.qualelor.tv.data.local.LocalRepository
import com.qualelor.tv.data.local.toChannel
import com.qualelor.tv.data.repository.ChannelRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainViewModel(app: Application) : AndroidViewModel(app) {

    private val repo = ChannelRepository()
    private val local = LocalRepository(app)

    /**
     * Keeps the last successful remote rows; a failed reload leaves them in place rather than
     * clearing them.
     */
    private val _remoteRows = MutableStateFlow<List<BrowseRow>>(emptyList())
    private val _isLoading  = MutableStateFlow(true)
    private val _error      = MutableStateFlow<String?>(null)

    /**
     * Favorites and history are paired into one flow, so every change to either one produces a new
     * UI state.
     */
    val uiState: StateFlow<BrowseUiState> = combine(
        _remoteRows,
        combine(local.favorites, local.history) { favs, hist -> favs to hist },
        _isLoading,
        _error,
    ) { remote, localPair, loading, error ->
        val (favs, hist) = localPair
        // Because loading is checked first, an error only appears once the loading flag is false,
        // even if the error is already set.
        when {
            loading -> BrowseUiState.Loading
            error != null -> BrowseUiState.Error(error)
            else -> {
                // Local rows appear first (favorites before history), in stable order.
                val localRows = buildList {
                    if (favs.isNotEmpty()) add(BrowseRow("favorites", "Mes favoris", favs.map { it.toChannel() }))
                    if (hist.isNotEmpty()) add(BrowseRow("history", "Historique", hist.map { it.toChannel() }))
                }
                BrowseUiState.Success(localRows + remote)
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = BrowseUiState.Loading,
    )

    /**
     * Fetches once when the ViewModel is created; loadBrowseData can be called again to retry or
     * refresh.
     */
    init { loadBrowseData() }

    fun loadBrowseData() {
        viewModelScope.launch {
            // Resetting both flags here switches the UI back to Loading and drops any earlier
            // error before the new fetch.
            _isLoading.value = true
            _error.value = null
            try {
                // Inside this scope, if any request fails, the others are cancelled and the
                // exception reaches the catch below, so a partial set of rows is never published.
                coroutineScope {
                    val senegalDef       = async { repo.getSenegalChannels(48) }
                    val newsDef          = async { repo.getChannels(0, 20, "", "news", "", "", false, "").data }
                    val sportsDef        = async { repo.getChannels(0, 20, "", "sports", "", "", false, "").data }
                    val moviesDef        = async { repo.getChannels(0, 20, "", "movies", "", "", false, "").data }
                    val entertainDef     = async { repo.getChannels(0, 20, "", "entertainment", "", "", false, "").data }
                    val newDef           = async { repo.getNewChannels(20) }

                    // All requests are already running, so the total wait is roughly that of the
                    // slowest request, not their sum.
                    val senegal      = senegalDef.await()
                    val news         = newsDef.await()
                    val sports       = sportsDef.await()
                    val movies       = moviesDef.await()
                    val entertainment = entertainDef.await()
                    val newChannels  = newDef.await()

                    // Row order is fixed and empty categories are skipped; for example, if sports
                    // returns nothing, five rows remain.
                    val result = buildList {
                        if (senegal.isNotEmpty()) add(BrowseRow("senegal", "Senegal", senegal))
                        if (news.isNotEmpty()) add(BrowseRow("news", "News & Actualites", news))
                        if (sports.isNotEmpty()) add(BrowseRow("sports", "Sport", sports))
                        if (movies.isNotEmpty()) add(BrowseRow("movies", "Films & Series", movies))
                        if (entertainment.isNotEmpty()) add(BrowseRow("entertainment", "Divertissement", entertainment))
                        if (newChannels.isNotEmpty()) add(BrowseRow("new", "Nouveaux ajouts", newChannels))
                    }
                    _remoteRows.value = result
                    // Rows are set before loading is cleared, so the first Success state already
                    // contains the new rows rather than the previous ones.
                    _isLoading.value  = false
                }
            } catch (e: Exception) {
                val msg = e.message ?: ""
                // The first matching substring wins, and timeout and connect failures share one
                // message; the "404" and "500" checks match those digits anywhere in the text.
                _error.value = when {
                    msg.contains("timeout", ignoreCase = true) ->
                        "Serveur injoignable — vérifiez que le backend est déployé sur https://www.tvbackend.example/api/v1/"
                    msg.contains("connect", ignoreCase = true)  ->
                        "Serveur injoignable — vérifiez que le backend est déployé sur https://www.tvbackend.example/api/v1/"
                    msg.contains("SSL", ignoreCase = true) || msg.contains("Chain", ignoreCase = true) ->
                        "Erreur SSL — ${e.message}"
                    msg.contains("404") ->
                        "API introuvable (404) — vérifiez les routes Laravel sur le serveur"
                    msg.contains("500") ->
                        "Erreur serveur (500) — vérifiez les logs Laravel"
                    else -> e.message ?: "Erreur réseau"
                }
                // Clearing loading is what lets the Error state become visible in uiState.
                _isLoading.value = false
            }
        }
    }
}
