/*
 * Shows a browsing screen with a featured hero banner above rows of media items, for either movies
 * or TV as chosen by two tab buttons. The view model's UI state drives the screen: loading shows a
 * spinner, an error shows a retry panel, and success fills the row adapter and builds the pool of
 * hero candidates. The hero changes in two ways: focusing a row item shows that item at once, and
 * a main-thread timer swaps in a random pool item every few seconds with a fade. Every focus and
 * every successful load restarts that timer, and onDestroyView stops it. Clicking a row item or
 * the hero play button launches the player activity with the item's details.
 */
package com.qualelor.tv.ui.movies

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.qualelor.tv.R
import com.qualelor.tv.data.model.MediaItem
import kotlinx.coroutines.launch

/**
 * Movies fragment.
 * Features:
 * - Auto-rotating hero banner showing featured content
 * - Rows of media items
 * - TV/Movie toggle buttons
 */
class MoviesFragment : Fragment() {

    private val viewModel: MoviesViewModel by viewModels()
    private lateinit var rowAdapter: MovieRowAdapter
    /**
     * Remembers which list was last requested, so the retry button reloads the same one.
     */
    private var currentTab = MediaTab.MOVIES

    // Auto-rotating hero banner
    private var heroItem: MediaItem? = null
    /**
     * Holds the one pending rotation callback so it can be cancelled before a new one is posted or
     * when the view goes away.
     */
    private var heroRotationRunnable: Runnable? = null
    /**
     * Bound to the main looper, so rotation callbacks run on the UI thread and may touch views.
     */
    private val heroHandler = Handler(Looper.getMainLooper())
    private val heroRotationDelayMs = 9000L
    /**
     * Candidates for automatic rotation, replaced on every successful load; empty until the first
     * one.
     */
    private var heroPool: List<MediaItem> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_movies, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup adapter with openPlayer callback and hero update callback
        rowAdapter = MovieRowAdapter(
            onItemClick = { item ->
                openPlayer(item)
            },
            onItemFocus = { item ->
                updateHero(view, item)
                scheduleHeroRotation(view)
            }
        )

        // Setup recycler view
        val recycler = view.findViewById<RecyclerView>(R.id.movies_recycler)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = rowAdapter
        recycler.setHasFixedSize(false)

        // Setup tab buttons
        val tabMovies = view.findViewById<Button>(R.id.tab_movies)
        val tabTv = view.findViewById<Button>(R.id.tab_tv)
        // Movies is the tab shown first, so it starts selected.
        tabMovies.isSelected = true
        
        tabMovies.setOnClickListener {
            currentTab = MediaTab.MOVIES
            viewModel.loadMovies()
            tabMovies.isSelected = true
            tabTv.isSelected = false
        }
        
        tabTv.setOnClickListener {
            currentTab = MediaTab.TV
            viewModel.loadTv()
            tabTv.isSelected = true
            tabMovies.isSelected = false
        }

        // Setup retry button
        view.findViewById<Button>(R.id.btn_retry).setOnClickListener {
            if (currentTab == MediaTab.MOVIES) {
                viewModel.loadMovies()
            } else {
                viewModel.loadTv()
            }
        }

        // Setup hero play button click
        view.findViewById<Button>(R.id.hero_play).setOnClickListener {
            heroItem?.let { openPlayer(it) }
        }

        observeData(view)
    }

    /**
     * Loads the backdrop, or the poster when there is no backdrop, into the hero image and fills
     * the text views. When animated, the image cross-fades and the texts fade out and back in;
     * focus changes pass false so the hero updates with no delay.
     */
    private fun updateHero(view: View, item: MediaItem, animated: Boolean = false) {
        heroItem = item
        val backdropUrl = item.backdropUrl
        val heroBackground = view.findViewById<ImageView>(R.id.hero_backdrop)

        // A poster fallback is fitted whole rather than cropped to the wide banner.
        if (backdropUrl.isNullOrBlank()) {
            heroBackground.scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            heroBackground.scaleType = ImageView.ScaleType.CENTER_CROP
        }

        // Glide.with(view) ties the request to the view, and the logo covers both loading and
        // failure.
        val request = Glide.with(view)
            .load(if (backdropUrl.isNullOrBlank()) item.posterUrl else backdropUrl)
            .placeholder(R.drawable.logo_qualelor)
            .error(R.drawable.logo_qualelor)

        // Only timed rotations cross-fade, over 500 ms.
        if (animated) {
            request.transition(DrawableTransitionOptions.withCrossFade(500))
        }

        request.into(heroBackground)

        val infoContainer = view.findViewById<LinearLayout>(R.id.hero_info)

        // Sets the texts from the item captured here, so a deferred call still shows the item it
        // was built for.
        fun applyTexts() {
            view.findViewById<TextView>(R.id.hero_type).text =
                if (item.mediaType == "tv") "SÉRIE" else "FILM"
            view.findViewById<TextView>(R.id.hero_title).text = item.title
            view.findViewById<TextView>(R.id.hero_year).text = item.year ?: ""
            val ratingView = view.findViewById<TextView>(R.id.hero_rating)
            // A rating of zero or less hides the rating line; for example, 7.36 shows as "★ 7.4".
            ratingView.isVisible = item.rating > 0
            ratingView.text = if (item.rating > 0) "★ " + String.format("%.1f", item.rating) else ""
            view.findViewById<TextView>(R.id.hero_overview).text = item.overview
        }

        // Fades out over 220 ms, swaps the texts at the end, then fades in over 320 ms, so the
        // text change happens while it is hidden.
        if (animated) {
            // Fade the texts out, swap them, then fade back in
            infoContainer.animate()
                .alpha(0f)
                .setDuration(220)
                .withEndAction {
                    applyTexts()
                    infoContainer.animate()
                        .alpha(1f)
                        .setDuration(320)
                        .start()
                }
                .start()
        } else {
            applyTexts()
        }
    }

    /**
     * Cancels any pending rotation and posts a new one, so only one chain runs and the 9-second
     * wait restarts with each call.
     */
    private fun scheduleHeroRotation(view: View) {
        heroRotationRunnable?.let { heroHandler.removeCallbacks(it) }
        val runnable = Runnable {
            // The filter keeps items whose id or media type differ from the current one; if only
            // the current item is left (for example a pool of one), the fallback picks from the
            // whole pool.
            val current = heroItem
            // Prefer an item other than the one currently shown
            val next = heroPool
                .filter { it.id != current?.id || it.mediaType != current?.mediaType }
                .randomOrNull()
                ?: heroPool.randomOrNull()
            if (next != null) {
                updateHero(view, next, true)
            }
            // The runnable re-posts itself, keeping the rotation going until it is cancelled, even
            // when the pool is empty.
            scheduleHeroRotation(view)
        }
        heroRotationRunnable = runnable
        heroHandler.postDelayed(runnable, heroRotationDelayMs)
    }

    override fun onDestroyView() {
        // Stops the chain so no later callback updates the destroyed view.
        heroRotationRunnable?.let { heroHandler.removeCallbacks(it) }
        heroRotationRunnable = null
        super.onDestroyView()
    }

    private fun observeData(view: View) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED and restarts collection when it
            // returns there.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
                    val errorContainer = view.findViewById<LinearLayout>(R.id.error_container)
                    val errorText = view.findViewById<TextView>(R.id.error_text)
                    val recycler = view.findViewById<RecyclerView>(R.id.movies_recycler)

                    when (state) {
                        is MoviesUiState.Loading -> {
                            progressBar.visibility = View.VISIBLE
                            errorContainer.visibility = View.GONE
                            recycler.visibility = View.GONE
                        }
                        is MoviesUiState.Success -> {
                            progressBar.visibility = View.GONE
                            errorContainer.visibility = View.GONE
                            recycler.visibility = View.VISIBLE

                            // Each success replaces all rows, picks a new random hero and restarts
                            // rotation.
                            rowAdapter.setRows(state.rows)

                            val allItems = state.rows.flatMap { it.items }
                            // Keep only richer backdrop cards for hero rotation.
                            val rotatingPool = allItems.filter { !it.backdropUrl.isNullOrBlank() }
                            // Items without a backdrop are left out of rotation unless none has
                            // one; for example, with 10 items of which 3 have backdrops, only
                            // those 3 rotate.
                            heroPool = if (rotatingPool.isEmpty()) allItems else rotatingPool

                            // Show a random movie as featured
                            val randomFeatured = heroPool.randomOrNull()
                            if (randomFeatured != null) {
                                updateHero(view, randomFeatured)
                            }
                            // Started even when the pool is empty, so a later pool is picked up
                            // without another call.
                            scheduleHeroRotation(view)
                        }
                        is MoviesUiState.Error -> {
                            progressBar.visibility = View.GONE
                            errorContainer.visibility = View.VISIBLE
                            recycler.visibility = View.GONE
                            errorText.text = state.message
                        }
                    }
                }
            }
        }
    }

    /**
     * The poster and year may be null and go out as empty strings.
     */
    private fun openPlayer(item: MediaItem) {
        val intent = Intent(requireContext(), MoviePlayerActivity::class.java).apply {
            putExtra(MoviePlayerActivity.EXTRA_TMDB_ID, item.id)
            putExtra(MoviePlayerActivity.EXTRA_TITLE, item.title)
            putExtra(MoviePlayerActivity.EXTRA_MEDIA_TYPE, item.mediaType)
            putExtra(MoviePlayerActivity.EXTRA_POSTER_URL, item.posterUrl ?: "")
            putExtra(MoviePlayerActivity.EXTRA_YEAR, item.year ?: "")
            putExtra(MoviePlayerActivity.EXTRA_OVERVIEW, item.overview)
        }
        startActivity(intent)
    }
}
