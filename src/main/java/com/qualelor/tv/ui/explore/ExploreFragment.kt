/*
 * Shows a TV browse screen with one row per source, each row holding that source's group cards,
 * built from the view model's UI state. observeData collects the state while the view is started.
 * Loading shows the spinner, Success rebuilds every row, and Error swaps the rows for one empty
 * row titled with the message and schedules a reload. Each row's header id stores its section
 * index, and the click listener uses it to find the section again and open the channel browser for
 * its source slug and group name.
 */
package com.qualelor.tv.ui.explore

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.qualelor.tv.R
import com.qualelor.tv.data.model.Group
import com.qualelor.tv.ui.channelbrowse.ChannelBrowseActivity
import com.qualelor.tv.ui.presenter.GroupCardPresenter
import com.qualelor.tv.ui.search.SearchActivity
import kotlinx.coroutines.launch

/** Groupes organisés en rangées par source. */
class ExploreFragment : BrowseSupportFragment() {

    private val viewModel: ExploreViewModel by viewModels()
    /**
     * Shared by renderSections and showError, which both clear it before adding, so it holds only
     * the rows of the latest state.
     */
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = "Explorer"
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        adapter = rowsAdapter

        brandColor = ContextCompat.getColor(requireContext(), R.color.accent)
        searchAffordanceColor = ContextCompat.getColor(requireContext(), R.color.accent)

        // Clicks are resolved against the state at click time, not at render time. A click is
        // dropped if the row is not a ListRow, the state is no longer Success, the index is out of
        // range or the source has no slug.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, row ->
            val listRow = row as? ListRow ?: return@OnItemViewClickedListener
            when (item) {
                is Group -> {
                    // L'index de rangée = index de section (posé lors de renderSections)
                    val sectionIndex = listRow.headerItem.id.toInt()
                    val state = viewModel.uiState.value as? ExploreUiState.Success
                        ?: return@OnItemViewClickedListener
                    val section = state.sections.getOrNull(sectionIndex)
                        ?: return@OnItemViewClickedListener
                    val slug = section.source.slug ?: return@OnItemViewClickedListener
                    Log.d("ExploreFragment", "▶ clic section[$sectionIndex] source='$slug' group='${item.name}'")
                    openChannelBrowse(slug, item.name)
                }
                else -> {}
            }
        }

        setOnSearchClickedListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }

        observeData()
    }

    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, which
            // re-renders from the latest state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        is ExploreUiState.Loading -> progressBarManager.show()
                        is ExploreUiState.Success -> renderSections(state.sections)
                        is ExploreUiState.Error   -> showError(state.message)
                    }
                }
            }
        }
    }

    private fun renderSections(sections: List<ExploreSection>) {
        rowsAdapter.clear()
        // Example: sections [A, B] give rows with header ids 0 and 1, so a click in B's row reads
        // id 1 and finds sections[1].
        sections.forEachIndexed { sectionIndex, section ->
            val groupAdapter = ArrayObjectAdapter(GroupCardPresenter()).apply {
                addAll(0, section.groups)
            }
            // On utilise l'index de section comme HeaderItem id pour le retrouver au clic
            val header = HeaderItem(sectionIndex.toLong(), section.source.displayName)
            rowsAdapter.add(ListRow(header, groupAdapter))
        }
        // Hides the spinner shown for Loading once the rows are in place, even when the list is
        // empty.
        progressBarManager.hide()
    }

    /**
     * Besides the error row, posts a call to viewModel.load() on the view 5 seconds later; nothing
     * is posted if the view is already gone.
     */
    private fun showError(message: String) {
        progressBarManager.hide()
        rowsAdapter.clear()
        // On affiche une rangée vide portant le message d'erreur
        val retryAdapter = ArrayObjectAdapter(GroupCardPresenter())
        rowsAdapter.add(ListRow(HeaderItem("Erreur : $message"), retryAdapter))
        // Auto-retry après 5 secondes
        view?.postDelayed({ viewModel.load() }, 5_000)
    }

    private fun openChannelBrowse(source: String, group: String) {
        val intent = Intent(requireContext(), ChannelBrowseActivity::class.java).apply {
            putExtra(ChannelBrowseActivity.EXTRA_SOURCE, source)
            putExtra(ChannelBrowseActivity.EXTRA_GROUP, group)
        }
        startActivity(intent)
    }
}
