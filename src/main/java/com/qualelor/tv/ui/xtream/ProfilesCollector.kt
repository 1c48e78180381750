package com.qualelor.tv.ui.xtream

import com.qualelor.tv.data.local.entity.XtreamProfileEntity
import kotlinx.coroutines.flow.FlowCollector

// Copies each emitted list of saved profiles into the view model's UI state.
internal class ProfilesCollector(
    private val viewModel: XtreamViewModel,
) : FlowCollector<List<XtreamProfileEntity>> {

    /**
     * Only savedProfiles is replaced; every other field of the current state is kept.
     */
    override suspend fun emit(value: List<XtreamProfileEntity>) {
        viewModel._uiState.value = viewModel._uiState.value.copy(savedProfiles = value)
    }
}
