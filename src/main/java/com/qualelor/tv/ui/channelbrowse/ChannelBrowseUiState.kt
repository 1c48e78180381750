/*
 * Sealed states for channel browsing: loading, an error with its message, or rows loaded for one
 * source and group.
 */
package com.qualelor.tv.ui.channelbrowse

import com.qualelor.tv.ui.browse.BrowseRow

sealed class ChannelBrowseUiState {
    object Loading : ChannelBrowseUiState()
    data class Error(val message: String) : ChannelBrowseUiState()
    data class Success(
        val source: String,
        val group: String,
        val rows: List<BrowseRow>
    ) : ChannelBrowseUiState()
}
