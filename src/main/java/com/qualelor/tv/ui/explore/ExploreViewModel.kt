/*
 * Builds the explore screen content by fetching sources, then each source's groups in parallel.
 * Progress is exposed as a state flow that starts at Loading and ends at Success or Error.
 */
package com.qualelor.tv.ui.explore

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.qualelor.tv.data.repository.ChannelRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ExploreViewModel(app: Application) : AndroidViewModel(app) {

    private val repo = ChannelRepository()

    private val _uiState = MutableStateFlow<ExploreUiState>(ExploreUiState.Loading)
    val uiState: StateFlow<ExploreUiState> = _uiState

    init { load() }

    fun load() {
        viewModelScope.launch {
            _uiState.value = ExploreUiState.Loading
            try {
                // Sources with a zero count are dropped before any group request is made.
                val sources = repo.getSources().filter { it.count > 0 }
                val sections = coroutineScope {
                    sources.map { source ->
                        async {
                            // A failed group request yields an empty list instead of failing the
                            // whole load, so that source is filtered out below.
                            val groups = try { repo.getGroups(source.slug) } catch (e: Exception) { emptyList() }
                            ExploreSection(source = source, groups = groups)
                        }
                    }.map { it.await() }
                }.filter { it.groups.isNotEmpty() }

                _uiState.value = ExploreUiState.Success(sections)
            } catch (e: Exception) {
                // Errors from getSources end up here, and a fixed message is used when the
                // exception has none.
                _uiState.value = ExploreUiState.Error(e.message ?: "Erreur réseau")
            }
        }
    }
}
