/*
 * Browse-screen state is exactly one of loading, loaded rows, or an error message.
 */
package com.qualelor.tv.ui.browse

sealed class BrowseUiState {
    object Loading : BrowseUiState()
    data class Success(val rows: List<BrowseRow>) : BrowseUiState()
    data class Error(val message: String) : BrowseUiState()
}
