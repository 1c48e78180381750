/*
 * Shows a TV detail screen for one channel, rebuilt from the fragment's arguments, with a
 * full-width overview row on top and an optional row of related channels below it. onCreate builds
 * the channel and then calls buildUi, which wires the presenters and actions and starts three
 * independent loads: the logo bitmap through Glide, the favourite state from LocalRepository and
 * related channels from ChannelRepository. Each load updates the shared rowsAdapter or detailRow
 * when it finishes. Play opens PlayerActivity, the favourite action toggles the stored state, and
 * clicking a related card opens DetailActivity for that channel.
 */
package com.qualelor.tv.ui.detail

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.leanback.app.DetailsSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnActionClickedListener
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.SparseArrayObjectAdapter
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.qualelor.tv.R
import com.qualelor.tv.data.local.LocalRepository
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.data.repository.ChannelRepository
import com.qualelor.tv.ui.player.PlayerActivity
import com.qualelor.tv.ui.presenter.ChannelCardPresenter
import kotlinx.coroutines.launch

class DetailFragment : DetailsSupportFragment() {

    /**
     * Built once in onCreate from the arguments and read by every later method, so buildUi must
     * run only after it is set.
     */
    private lateinit var channel: Channel
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * Row at index 0 of rowsAdapter, changed in place by the logo load and by favourite updates.
     */
    private lateinit var detailRow: DetailsOverviewRow
    private lateinit var local: LocalRepository

    companion object {
        /**
         * Used both as Action ids and as keys in the SparseArrayObjectAdapter, which orders items
         * by key, so Play (1) sits before the favourite action (2).
         */
        private const val ACTION_PLAY = 1L
        private const val ACTION_FAV  = 2L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // Absent name and url fall back to "", while absent logo, group and category stay null;
        // source and isOnline are not passed, so they are null here.
        channel = Channel(
            id = args.getInt("channel_id"),
            name = args.getString("channel_name", ""),
            url = args.getString("channel_url", ""),
            logoUrl = args.getString("channel_logo"),
            group = args.getString("channel_group"),
            source = null,
            category = args.getString("channel_category"),
            isOnline = null
        )
        local = LocalRepository(requireContext())
        buildUi()
    }

    private fun buildUi() {
        val detailPresenter = FullWidthDetailsOverviewRowPresenter(ChannelDetailsPresenter())
        detailPresenter.setInitialState(FullWidthDetailsOverviewRowPresenter.STATE_FULL)
        // Clicks are dispatched by Action id, and any other id is ignored.
        detailPresenter.setOnActionClickedListener(OnActionClickedListener { action ->
            when (action.id) {
                ACTION_PLAY -> openPlayer()
                ACTION_FAV  -> toggleFavorite()
            }
        })

        // The detail row and the ListRow share one adapter, so the selector picks a presenter by
        // row class.
        val presenter = ClassPresenterSelector().apply {
            addClassPresenter(DetailsOverviewRow::class.java, detailPresenter)
            addClassPresenter(ListRow::class.java, ListRowPresenter())
        }
        rowsAdapter = ArrayObjectAdapter(presenter)

        val actions = SparseArrayObjectAdapter()
        // Only Play is added here; the favourite action appears once the stored state has been
        // read.
        actions.set(ACTION_PLAY.toInt(), Action(ACTION_PLAY, getString(R.string.action_play)))
        detailRow = DetailsOverviewRow(channel)
        detailRow.actionsAdapter = actions
        // Placeholder inicial mientras carga la imagen real
        detailRow.imageDrawable = requireContext().getDrawable(R.drawable.logo_qualelor)
        rowsAdapter.add(detailRow)
        adapter = rowsAdapter

        // The logo, favourite and related-channel loads may finish in any order, and each touches
        // only its own row or action.
        loadLogo()
        lifecycleScope.launch {
            val isFav = local.isFavorite(channel.id)
            updateFavAction(isFav)
        }

        loadRelatedChannels()

        setOnItemViewClickedListener(OnItemViewClickedListener { _, item, _, _ ->
            if (item is Channel) openDetail(item)
        })
    }

    private fun loadLogo() {
        // Without a logo URL the placeholder drawable stays.
        val url = channel.logoUrl ?: return
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>(320, 180) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    detailRow.setImageBitmap(requireContext(), resource)
                    // The detail row sits at index 0, so notifying that one position makes the
                    // presenter redraw it with the new image.
                    rowsAdapter.notifyArrayItemRangeChanged(0, 1)
                }
                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    private fun loadRelatedChannels() {
        val category = channel.category ?: return
        // An empty category is handled like a missing one; openPlayer and openDetail send a null
        // category as an empty string in their extras.
        if (category.isEmpty()) return
        lifecycleScope.launch {
            try {
                val response = ChannelRepository().getChannels(
                    category = category,
                    perPage = 20
                )
                // The current channel is dropped from the fetched page of up to 20, and if nothing
                // else remains, no row is added.
                val related = response.data.filter { it.id != channel.id }
                if (related.isEmpty()) return@launch
                val adapter = ArrayObjectAdapter(ChannelCardPresenter())
                adapter.addAll(0, related)
                // Appended after the detail row, at index 1, since no other code adds rows.
                rowsAdapter.add(ListRow(HeaderItem(getString(R.string.related_channels)), adapter))
            } catch (e: Exception) {}
        }
    }

    private fun updateFavAction(isFav: Boolean) {
        val label = getString(if (isFav) R.string.action_fav_remove else R.string.action_fav_add)
        val actions = detailRow.actionsAdapter as SparseArrayObjectAdapter
        // Setting an existing key replaces that action, so repeated calls keep a single favourite
        // action whose label follows the latest state; for example, true gives the remove label.
        actions.set(ACTION_FAV.toInt(), Action(ACTION_FAV, label))
    }

    private fun toggleFavorite() {
        lifecycleScope.launch {
            // The value returned by toggleFavorite is passed straight on as the favourite state
            // for the label.
            val nowFav = local.toggleFavorite(channel)
            updateFavAction(nowFav)
        }
    }

    private fun openPlayer() {
        val intent = Intent(requireContext(), PlayerActivity::class.java).apply {
            // Nullable fields are sent as empty strings, so the receiver gets "" rather than a
            // missing extra.
            putExtra("channel_id",       channel.id)
            putExtra("channel_name",     channel.name)
            putExtra("channel_url",      channel.url)
            putExtra("channel_logo",     channel.logoUrl ?: "")
            putExtra("channel_group",    channel.group ?: "")
            putExtra("channel_category", channel.category ?: "")
        }
        startActivity(intent)
    }

    private fun openDetail(channel: Channel) {
        // Uses the same extra keys that onCreate reads from its arguments, opening a detail screen
        // for the clicked related channel.
        startActivity(Intent(requireContext(), DetailActivity::class.java).apply {
            putExtra("channel_id",       channel.id)
            putExtra("channel_name",     channel.name)
            putExtra("channel_url",      channel.url)
            putExtra("channel_logo",     channel.logoUrl ?: "")
            putExtra("channel_group",    channel.group ?: "")
            putExtra("channel_category", channel.category ?: "")
        })
    }
}
