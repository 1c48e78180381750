/*
 * Shows the channels of one source and group as Leanback rows, with a search button and a
 * click-through to the detail screen. newInstance stores source and group as arguments, and the
 * fragment reads them lazily. onViewCreated sets up the browse chrome, asks the view model to
 * load, and then collects its uiState while the view is at least STARTED. Loading shows the
 * progress bar, Success rebuilds one row per BrowseRow, and Error shows a single empty row titled
 * with the message and schedules another load.
 */
package com.qualelor.tv.ui.channelbrowse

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
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.qualelor.tv.R
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.ui.browse.BrowseRow
import com.qualelor.tv.ui.detail.DetailActivity
import com.qualelor.tv.ui.presenter.ChannelCardPresenter
import com.qualelor.tv.ui.search.SearchActivity
import kotlinx.coroutines.launch

/**
 * Main browse fragment for the channel browsing screen.
 *
 * Displays channels for a given source + group in horizontal rows.
 * D-pad navigation via BrowseSupportFragment.
 */
class ChannelBrowseFragment : BrowseSupportFragment() {

    companion object {
        /**
         * The keys "source" and "group" must match the ones read by the lazy properties below.
         */
        fun newInstance(source: String, group: String): ChannelBrowseFragment {
            return ChannelBrowseFragment().apply {
                arguments = Bundle().apply {
                    putString("source", source)
                    putString("group", group)
                }
            }
        }
    }

    /**
     * Read on first use. Missing arguments or a missing key give an empty string, which is passed
     * to load unchanged.
     */
    private val source: String by lazy { arguments?.getString("source") ?: "" }
    private val group: String by lazy { arguments?.getString("group") ?: "" }

    private val viewModel: ChannelBrowseViewModel by viewModels()
    /**
     * Holds one ListRow per BrowseRow. It is created with the fragment and reused across view
     * recreations.
     */
    private val rowsAdapter: ArrayObjectAdapter = ArrayObjectAdapter(ListRowPresenter())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = group
        headersState = BrowseSupportFragment.HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true

        adapter = rowsAdapter
        brandColor = ContextCompat.getColor(requireContext(), R.color.accent)
        setSearchAffordanceColor(ContextCompat.getColor(requireContext(), R.color.accent))

        onItemViewClickedListener = object : OnItemViewClickedListener {
            override fun onItemClicked(
                itemViewHolder: Presenter.ViewHolder?,
                item: Any?,
                rowViewHolder: RowPresenter.ViewHolder?,
                row: Row?
            ) {
                if (item is Channel) {
                    openDetail(item)
                }
            }
        }

        setOnSearchClickedListener(View.OnClickListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        })

        Log.d("ChannelBrowse", "▶ load(source='$source', group='$group')")
        // This runs on every view creation, so a recreated view triggers a fresh load as well.
        viewModel.load(source, group)
        observeData()
    }

    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts when it is started
            // again, so the current state is rendered again after returning.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        is ChannelBrowseUiState.Loading -> progressBarManager.show()
                        is ChannelBrowseUiState.Success -> renderRows(state.rows)
                        is ChannelBrowseUiState.Error -> showError(state.message)
                    }
                }
            }
        }
    }

    private fun renderRows(rows: List<BrowseRow>) {
        // Clearing first makes each Success replace the rows rather than append to them. For
        // example, two rows followed by a three-row result leaves three rows.
        rowsAdapter.clear()
        for (row in rows) {
            val listAdapter = ArrayObjectAdapter(ChannelCardPresenter())
            // Inserting at index 0 into an empty adapter keeps the order of row.channels.
            listAdapter.addAll(0, row.channels)
            rowsAdapter.add(ListRow(HeaderItem(row.title), listAdapter))
        }
        progressBarManager.hide()
    }

    private fun showError(message: String) {
        progressBarManager.hide()
        rowsAdapter.clear()
        val emptyAdapter = ArrayObjectAdapter(ChannelCardPresenter())
        rowsAdapter.add(ListRow(HeaderItem("Erreur : $message"), emptyAdapter))
        // Retry loading after a short delay
        view?.postDelayed({ viewModel.load(source, group) }, 5000)
    }

    private fun openDetail(channel: Channel) {
        val intent = Intent(requireContext(), DetailActivity::class.java).apply {
            putExtra("channel_id", channel.id)
            putExtra("channel_name", channel.name)
            putExtra("channel_url", channel.url)
            // Null optional fields are sent as empty strings, so the extras are always present.
            putExtra("channel_logo", channel.logoUrl ?: "")
            putExtra("channel_group", channel.group ?: "")
            putExtra("channel_category", channel.category ?: "")
        }
        startActivity(intent)
    }
}
