package com.qualelor.tv.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.qualelor.tv.R
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.data.model.MediaItem
import com.qualelor.tv.data.repository.ChannelRepository
import com.qualelor.tv.data.repository.MoviesRepository
import com.qualelor.tv.ui.detail.DetailActivity
import com.qualelor.tv.ui.movies.MoviePlayerActivity
import com.qualelor.tv.ui.presenter.ChannelCardPresenter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Search: hosts SearchFragment. */
class SearchActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SearchFragment()).commit()
        }
    }
}

/** Channels whose name matches the query in one row, films and series in another. */
class SearchFragment : SearchSupportFragment(), SearchSupportFragment.SearchResultProvider {

    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSearchResultProvider(this)
        setOnItemViewClickedListener(OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is Channel -> startActivity(DetailActivity.intent(requireContext(), item))
                is MediaItem -> openMoviePlayer(item)
            }
        })
    }

    override fun getResultsAdapter(): ObjectAdapter = rowsAdapter

    override fun onQueryTextChange(newQuery: String): Boolean {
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
        rowsAdapter.clear()
        if (query.isBlank()) return
        searchJob = lifecycleScope.launch {
            val channels = try {
                ChannelRepository().getChannels(query = query.trim()).data
            } catch (e: Exception) { emptyList() }
            val media = MoviesRepository().search(query.trim())
            rowsAdapter.clear()
            if (channels.isNotEmpty()) addRow("Chaînes", ArrayObjectAdapter(ChannelCardPresenter()), channels)
            if (media.isNotEmpty()) addRow("Films & Séries", ArrayObjectAdapter(MediaCardPresenter()), media)
        }
    }

    private fun addRow(title: String, adapter: ArrayObjectAdapter, items: List<Any>) {
        adapter.addAll(0, items)
        rowsAdapter.add(ListRow(HeaderItem(title), adapter))
    }

    private fun openMoviePlayer(item: MediaItem) {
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

/** Poster card for a film or series found by the search. */
private class MediaCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val density = parent.context.resources.displayMetrics.density
        return ViewHolder(ImageCardView(parent.context).apply {
            setMainImageDimensions((140 * density).toInt(), (210 * density).toInt())
            setInfoAreaBackgroundColor(ContextCompat.getColor(context, R.color.bg_surface))
            isFocusable = true
            isFocusableInTouchMode = true
        })
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val media = item as MediaItem
        val card = viewHolder.view as ImageCardView
        card.titleText = media.title
        card.contentText = listOfNotNull(if (media.mediaType == "tv") "Série" else "Film", media.year).joinToString(" · ")
        Glide.with(card.context)
            .load(media.posterUrl)
            .placeholder(R.drawable.logo_qualelor)
            .error(R.drawable.logo_qualelor)
            .into(card.mainImageView)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).mainImage = null
    }
}
