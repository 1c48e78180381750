/*
 * Screen states: Loading spinner, Success with source sections, or Error message.
 */
package com.qualelor.tv.ui.explore

sealed class ExploreUiState {
    object Loading : ExploreUiState()
    data class Success(val sections: List<ExploreSection>) : ExploreUiState()
    data class Error(val message: String) : ExploreUiState()
}
