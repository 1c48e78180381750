/*
 * Holds the state of a screen that shows movie or TV rows, exposed as a read-only StateFlow that
 * starts at Loading. A movie load runs on creation, and either tab can be reloaded later. Every
 * load goes through load(), which sets Loading, cancels the previous job and then publishes
 * Success or an Error message.
 */
package com.qualelor.tv.ui.movies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualelor.tv.data.model.MediaRow
import com.qualelor.tv.data.repository.MoviesRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class MoviesViewModel : ViewModel() {

    private val repo = MoviesRepository()

    private val _uiState = MutableStateFlow<MoviesUiState>(MoviesUiState.Loading)
    val uiState: StateFlow<MoviesUiState> = _uiState
    private var currentTab = MediaTab.MOVIES
    /**
     * Only the most recent fetch is kept here. It is null until the first load, which runs from
     * init.
     */
    private var loadJob: Job? = null

    init { loadMovies() }

    fun loadMovies() { currentTab = MediaTab.MOVIES; load { repo.getMovieRows() } }
    fun loadTv()     { currentTab = MediaTab.TV;     load { repo.getTvRows()    } }

    private fun load(fetch: suspend () -> List<MediaRow>) {
        _uiState.value = MoviesUiState.Loading
        // The previous tab's fetch is cancelled, so that it can't overwrite this tab's rows.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                val rows = fetch()
                _uiState.value = MoviesUiState.Success(rows)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The first substring that matches wins, so a message containing both "401" and
                // "timeout" gets the 401 text. A null message falls through to the generic
                // fallback.
                val msg = when {
                    e.message?.contains("401") == true -> "Token TMDB invalide (401)"
                    e.message?.contains("Unable to resolve host") == true -> "Pas de connexion internet"
                    e.message?.contains("timeout") == true -> "Délai dépassé — vérifiez votre réseau"
                    else -> e.message ?: "Erreur réseau"
                }
                _uiState.value = MoviesUiState.Error(msg)
            }
        }
    }
}
