/*
 * Leanback search screen that provides its own results. Each query change or submit cancels the
 * running search, clears the rows and starts a new coroutine. That coroutine asks the channel
 * backend, then TMDB, and adds a Chaînes row and a Films & Séries row only when each has results.
 * Clicking a channel opens DetailActivity; clicking a film or series opens MoviePlayerActivity.
 */
package com.qualelor.tv.ui.search

import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.lifecycleScope
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.data.model.MediaItem
import com.qualelor.tv.data.repository.ChannelRepository
import com.qualelor.tv.data.repository.MoviesRepository
import com.qualelor.tv.ui.detail.DetailActivity
import com.qualelor.tv.ui.movies.MoviePlayerActivity
import com.qualelor.tv.ui.presenter.ChannelCardPresenter
import com.qualelor.tv.ui.presenter.MediaCardPresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Channels whose name matches the query in one row, films and series in another. */
class SearchFragment : SearchSupportFragment(), SearchSupportFragment.SearchResultProvider {

    /**
     * The single adapter that Leanback shows; search both clears and fills it.
     */
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
    /**
     * Holds the running search, so the next query can cancel it.
     */
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment as the source of results and the receiver of query callbacks.
        setSearchResultProvider(this)
        // Items of any other type do nothing.
        setOnItemViewClickedListener(OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is Channel -> startActivity(DetailActivity.intent(requireContext(), item))
                is MediaItem -> openMoviePlayer(item)
            }
        })
    }

    override fun getResultsAdapter(): ObjectAdapter = rowsAdapter

    override fun onQueryTextChange(newQuery: String): Boolean {
        // Each text change starts a search; the only guard against overlap is cancelling the
        // previous search.
        search(newQuery)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        search(query)
        return true
    }

    /** A newer query cancels the one still running; an empty query shows no rows. */
    private fun search(query: String) {
        searchJob?.cancel()
        // Cleared at once, so results from the old query don't stay under the new one.
        rowsAdapter.clear()
        // A blank query, such as one made only of spaces, ends with no rows.
        if (query.isBlank()) return
        searchJob = lifecycleScope.launch {
            val channels = try {
                // A channel failure becomes an empty list, so the film search still runs.
                ChannelRepository().getChannels(query = query.trim()).data
            } catch (e: Exception) { emptyList() }
            val media = MoviesRepository().search(query.trim())
            // Cleared again just before adding, so the adapter holds only this query's rows.
            rowsAdapter.clear()
            // Each row gets its own adapter with the presenter that matches its item type.
            if (channels.isNotEmpty()) addRow("Chaînes", ArrayObjectAdapter(ChannelCardPresenter()), channels)
            if (media.isNotEmpty()) addRow("Films & Séries", ArrayObjectAdapter(MediaCardPresenter()), media)
        }
    }

    private fun addRow(title: String, adapter: ArrayObjectAdapter, items: List<Any>) {
        // Adding at index 0 to an empty adapter keeps the list's order.
        adapter.addAll(0, items)
        rowsAdapter.add(ListRow(HeaderItem(title), adapter))
    }

    private fun openMoviePlayer(item: MediaItem) {
        // Each extra comes from the MediaItem; a null poster or year is sent as "".
        startActivity(Intent(requireContext(), MoviePlayerActivity::class.java).apply {
            putExtra(MoviePlayerActivity.EXTRA_TMDB_ID, item.id)
            putExtra(MoviePlayerActivity.EXTRA_TITLE, item.title)
            putExtra(MoviePlayerActivity.EXTRA_MEDIA_TYPE, item.mediaType)
            putExtra(MoviePlayerActivity.EXTRA_POSTER_URL, item.posterUrl ?: "")
            putExtra(MoviePlayerActivity.EXTRA_YEAR, item.year ?: "")
            putExtra(MoviePlayerActivity.EXTRA_OVERVIEW, item.overview)
        })
    }
}
