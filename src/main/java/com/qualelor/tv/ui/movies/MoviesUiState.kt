/*
 * Load outcome for media rows: in progress, rows ready, or failed with a message.
 */
package com.qualelor.tv.ui.movies

import com.qualelor.tv.data.model.MediaRow

sealed class MoviesUiState {
    object Loading : MoviesUiState()
    data class Success(val rows: List<MediaRow>) : MoviesUiState()
    data class Error(val message: String) : MoviesUiState()
}
