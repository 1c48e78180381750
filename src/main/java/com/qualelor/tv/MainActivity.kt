/*
 * Runs the TV main screen: a sidebar with fixed navigation entries and a list of channel sources,
 * a search bar, a clock and a content area whose fragment is swapped as the user picks entries.
 * Sidebar clicks go to the show methods, which replace the content fragment through one helper and
 * push most screens on the back stack. Back presses pop that stack, then set the sidebar highlight
 * from whichever fragment ends up in the content container. A main-thread handler refreshes the
 * clock every thirty seconds until the activity is destroyed, and D-pad left and right move focus
 * between sidebar and content.
 */
package com.qualelor.tv

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualelor.tv.data.model.Source
import com.qualelor.tv.data.repository.ChannelRepository
import com.qualelor.tv.databinding.ActivityMainBinding
import com.qualelor.tv.ui.channelbrowse.GroupChannelsFragment
import com.qualelor.tv.ui.explore.SourceGroupsFragment
import com.qualelor.tv.ui.home.HomeFragment
import com.qualelor.tv.ui.movies.MoviesActivity
import com.qualelor.tv.ui.search.SearchActivity
import com.qualelor.tv.ui.sidebar.NavAdapter
import com.qualelor.tv.ui.sidebar.NavItem
import com.qualelor.tv.ui.sidebar.SourcesAdapter
import com.qualelor.tv.ui.xtream.XtreamFragment
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MainActivity : FragmentActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var navAdapter: NavAdapter
    private lateinit var sourcesAdapter: SourcesAdapter
    private val clockHandler = Handler(Looper.getMainLooper())
    /**
     * Each run reposts itself, so one initial post keeps the clock refreshing every 30,000 ms
     * until onDestroy removes it.
     */
    private val clockRunnable = object : Runnable {
        override fun run() {
            updateClock()
            clockHandler.postDelayed(this, 30_000)
        }
    }

    /**
     * Kept as one instance so the remove-then-add in the back handler always finds and replaces
     * the same listener object.
     */
    private val navSync = FragmentManager.OnBackStackChangedListener { syncNavSelection() }

    companion object {
        /**
         * The id strings here must match the cases in setupNav and the ids passed to setSelected
         * elsewhere in this class.
         */
        private val NAV_ITEMS = listOf(
            NavItem("home", "Accueil", R.drawable.ic_nav_home),
            NavItem("explore", "Explorer", R.drawable.ic_nav_explore),
            NavItem("movies", "Films & Séries", R.drawable.ic_nav_movies),
            NavItem("favorites", "Favoris", R.drawable.ic_nav_favorites),
            NavItem("xtream", "Xtream Codes", R.drawable.ic_nav_xtream),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep screen on
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapters must exist before showHome runs below, since it calls
        // navAdapter.setSelected on a lateinit field. On a restore, showHome is skipped and the
        // fragment manager brings back the earlier content.
        setupBackPressed()
        setupNav()
        setupSources()
        setupSearchBar()
        setupClock()

        // Default: show home
        if (savedInstanceState == null) showHome()

        // Request focus on nav
        binding.navList.post { binding.navList.requestFocus() }
    }

    override fun onResume() {
        super.onResume()
        // Request focus on nav again when coming back
        binding.navList.post { binding.navList.requestFocus() }
    }

    private fun setupBackPressed() {
        // Enabled from the start and bound to this activity's lifecycle, it takes over back
        // handling: with entries on the stack it pops one, and with none, which is the home
        // screen, it closes the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (supportFragmentManager.backStackEntryCount > 0) {
                    // The pop is applied asynchronously, so the highlight can't be read right
                    // after this call; the listener runs once the stack has actually changed.
                    supportFragmentManager.popBackStack()
                    // Sync the nav highlight once the back stack has changed. The one listener is
                    // taken off before it is added, so presses don't pile up copies of it.
                    supportFragmentManager.removeOnBackStackChangedListener(navSync)
                    supportFragmentManager.addOnBackStackChangedListener(navSync)
                } else {
                    finish()
                }
            }
        })
    }

    private fun setupNav() {
        // Favorites also opens home, movies opens a separate activity without changing the
        // highlight, and any other id does nothing.
        navAdapter = NavAdapter(NAV_ITEMS) { item ->
            when (item.id) {
                "home" -> showHome()
                "explore" -> showSourceGroups("all", "Explorer")
                "movies" -> showMovies()
                "favorites" -> showHome()
                "xtream" -> showXtream()
            }
        }
        binding.navList.layoutManager = LinearLayoutManager(this)
        binding.navList.adapter = navAdapter
        binding.navList.isNestedScrollingEnabled = false
    }

    private fun setupSources() {
        // Starts empty and is filled once the repository answers.
        sourcesAdapter = SourcesAdapter(emptyList()) { source ->
            showSourceGroups(source.slug, source.displayName)
        }
        binding.sourcesList.layoutManager = LinearLayoutManager(this)
        binding.sourcesList.adapter = sourcesAdapter

        // Load the sources that have channels and show the total channel count
        lifecycleScope.launch {
            try {
                val sources = ChannelRepository().getSources()
                // Sources with a zero count are dropped from both the list and the total: counts
                // 120, 0 and 30 give two entries and "150 chaînes disponibles". Any exception
                // leaves the list empty and the label untouched.
                val active = sources.filter { it.count > 0 }
                sourcesAdapter.updateSources(active)
                val total = active.sumOf { it.count }
                if (total > 0) {
                    binding.channelCount.text = "$total chaînes disponibles"
                }
            } catch (_: Exception) {}
        }
    }

    private fun setupSearchBar() {
        binding.searchBar.setOnClickListener {
            startActivity(Intent(this, SearchActivity::class.java))
        }
    }

    // ─── Navigation ───────────────────────────────────────────────────────────

    fun showHome() {
        // Popping everything up to the bottom makes home the root, so it is not pushed itself and
        // a later back press with an empty stack closes the activity.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        replaceContent(HomeFragment(), addToStack = false)
        navAdapter.setSelected("home")
    }

    fun showSourceGroups(sourceSlug: String, displayName: String) {
        replaceContent(
            SourceGroupsFragment.newInstance(sourceSlug, displayName),
            addToStack = true
        )
        // Only the "all" slug used by the Explore entry moves the highlight; a specific source
        // keeps the current one.
        if (sourceSlug == "all") navAdapter.setSelected("explore")
    }

    fun showMovies() {
        startActivity(Intent(this, MoviesActivity::class.java))
    }

    fun showGroupChannels(source: String, group: String) {
        // Pushed on the back stack without touching the sidebar highlight.
        replaceContent(
            GroupChannelsFragment.newInstance(source, group),
            addToStack = true
        )
    }

    fun showXtream() {
        replaceContent(XtreamFragment(), addToStack = true)
        navAdapter.setSelected("xtream")
    }

    /**
     * Every content change goes through here with a fade; the pushed transactions are what the
     * back handler pops. commit schedules the change rather than applying it at once.
     */
    private fun replaceContent(fragment: Fragment, addToStack: Boolean) {
        val tx = supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(R.id.content_container, fragment)
        if (addToStack) tx.addToBackStack(null)
        tx.commit()
    }

    private fun syncNavSelection() {
        val fm = supportFragmentManager
        // After the pop this is the fragment now shown; fragments that match no branch, such as
        // group channel lists, leave the highlight as it was.
        val topFragment = fm.findFragmentById(R.id.content_container)
        when {
            topFragment is HomeFragment -> navAdapter.setSelected("home")
            topFragment is SourceGroupsFragment -> navAdapter.setSelected("explore")
            topFragment is XtreamFragment -> navAdapter.setSelected("xtream")
        }
    }

    // ─── Clock ────────────────────────────────────────────────────────────────

    private fun setupClock() {
        // Shown at once so the clock isn't blank during the first thirty-second wait.
        updateClock()
        clockHandler.postDelayed(clockRunnable, 30_000)
    }

    private fun updateClock() {
        // Two-digit 24-hour time, for example 09:05.
        val fmt = SimpleDateFormat("HH:mm", Locale.getDefault())
        binding.clock.text = fmt.format(Date())
    }

    // ─── Focus management ─────────────────────────────────────────────────────

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down is handled, so one press moves focus once and key-up goes to the default
        // handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val focused = currentFocus
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // If focused in content, move to nav
                    if (focused != null && isDescendant(binding.contentContainer, focused)) {
                        binding.navList.requestFocus()
                        return true
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // If focused in sidebar, move to content
                    if (focused != null && isDescendant(binding.sidebar, focused)) {
                        binding.contentContainer.requestFocus()
                        return true
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    private fun isDescendant(parent: View, child: View): Boolean {
        // Starts from the child's parent, so a view is never its own descendant, and climbs until
        // the root, whose parent is null.
        var current = child.parent
        while (current != null) {
            if (current == parent) return true
            current = current.parent
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending clock update so the handler stops touching this activity's views.
        clockHandler.removeCallbacks(clockRunnable)
    }
}
