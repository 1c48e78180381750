/*
 * Starts MainActivity under Robolectric and checks the splash delay, the sidebar's navigation and
 * highlight, and D-pad focus between sidebar and content. It also checks the home, group and
 * channel screens placed in content_container. Views are found by id and through RecyclerView
 * children, clicks go through performClick, and started activities are read from the shadow. The
 * sidebar highlight is each nav child's selected flag: index 0 is home, 1 Explorer, 3 favourites
 * and 4 Xtream.
 */
package com.qualelor.tv

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.qualelor.tv.data.local.LocalRepository
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.ui.channelbrowse.GroupChannelsFragment
import com.qualelor.tv.ui.explore.SourceGroupsFragment
import com.qualelor.tv.ui.home.HomeFragment
import com.qualelor.tv.ui.player.PlayerActivity
import com.qualelor.tv.ui.search.SearchActivity
import com.qualelor.tv.ui.xtream.XtreamFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs 1 to 5: the start, the main screen, home, Explorer and a group's channels. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before fun setUp() = freshApp()

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The fragment now shown in the content area, which is what navigation replaces.
     */
    private fun MainActivity.content() = supportFragmentManager.findFragmentById(R.id.content_container)

    /**
     * Reads only the nav children that are laid out, in order; five items are expected.
     */
    private fun MainActivity.navSelected(): List<Boolean> {
        val nav = findViewById<RecyclerView>(R.id.nav_list)
        return (0 until nav.childCount).map { nav.getChildAt(it).isSelected }
    }

    /**
     * Returns the first item whose TextView with the given id shows the text, and throws
     * NoSuchElementException when none does.
     */
    private fun RecyclerView.itemWith(id: Int, text: String) =
        (0 until adapter!!.itemCount).map { itemAt(it) }.first { it.findViewById<TextView>(id).text == text }

    @Test fun splashOpensTheMainScreenAfterTwoAndAHalfSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At 2.4 s nothing has started yet. 100 ms more reaches 2.5 s, when MainActivity starts
        // and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_400))
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test fun sidebarNavigatesWithItsHighlightAndCountsTheSourcesWithChannels() {
        val main = main()
        val sources = main.findViewById<RecyclerView>(R.id.sources_list)
        waitFor("sources") { sources.adapter!!.itemCount > 0 }
        // free-tv has no channel: hidden and not counted.
        assertEquals(6, sources.adapter!!.itemCount)
        // Counts only the channels of sources that have some: 32 here, with free-tv left out.
        assertEquals("32 chaînes disponibles", main.findViewById<TextView>(R.id.channel_count).text)
        assertTrue(main.findViewById<TextView>(R.id.clock).text.matches(Regex("\\d\\d:\\d\\d")))
        assertTrue(main.content() is HomeFragment)
        // The home item is highlighted at start because HomeFragment is the first content shown.
        assertEquals(listOf(true, false, false, false, false), main.navSelected())

        val nav = main.findViewById<RecyclerView>(R.id.nav_list)
        nav.getChildAt(1).performClick()
        waitFor("explorer") { main.content() is SourceGroupsFragment }
        assertEquals(listOf(false, true, false, false, false), main.navSelected())
        nav.getChildAt(4).performClick()
        waitFor("xtream") { main.content() is XtreamFragment }
        assertEquals(listOf(false, false, false, false, true), main.navSelected())

        // Back returns to the previous content and moves the highlight with it.
        main.onBackPressedDispatcher.onBackPressed()
        waitFor("back to explorer") { main.content() is SourceGroupsFragment }
        assertEquals(listOf(false, true, false, false, false), main.navSelected())
        // Favourites has no screen of its own here. It shows HomeFragment and highlights the home
        // item.
        nav.getChildAt(3).performClick()
        waitFor("favourites open home") { main.content() is HomeFragment }
        assertEquals(listOf(true, false, false, false, false), main.navSelected())
        // Back from this home finishes the activity, even though Explorer was shown before it.
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test fun searchBarOpensSearchAndDpadMovesBetweenSidebarAndContent() {
        val main = main()
        main.findViewById<View>(R.id.search_bar).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val home = main.findViewById<RecyclerView>(R.id.content_recycler)
        waitFor("home rows") { home.adapter!!.itemCount > 0 }
        // Lets main-thread work delayed by up to 100 ms run before focus is moved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A TV has no touch mode, where only the D-pad moves focus. Robolectric's activity reports
        // the focus it is told.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        fun press(key: Int): View? {
            // Keeps the shadow's focus in step with the window, so the key goes to the view that
            // holds focus now.
            shadowOf(main).setCurrentFocus(main.window.decorView.findFocus())
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            return main.window.decorView.findFocus()
        }
        assertTrue(main.findViewById<View>(R.id.search_bar).requestFocus())
        // Right from the search bar lands inside content_container.
        assertTrue(isIn(main.findViewById(R.id.content_container), press(KeyEvent.KEYCODE_DPAD_RIGHT)))
        // From the second card of a row, left leaves the row for the sidebar.
        assertTrue(home.itemAt(0).findViewById<RecyclerView>(R.id.channels_recycler).itemAt(1).requestFocus())
        assertTrue(isIn(main.findViewById(R.id.sidebar), press(KeyEvent.KEYCODE_DPAD_LEFT)))
    }

    /**
     * True when view is parent or sits anywhere under it. At the top of the view chain the cast
     * gives null, which ends the walk with false.
     */
    private fun isIn(parent: View, view: View?): Boolean =
        view != null && (view === parent || isIn(parent, view.parent as? View))

    @Test fun homeShowsFavouritesAndHistoryBeforeTheBackendRowsAndOpensThePlayer() {
        val local = LocalRepository(RuntimeEnvironment.getApplication())
        runBlocking {
            local.addFavorite(Channel(9, "France 24", "u9", null, "France", null, "news", null))
            local.addToHistory(Channel(4, "TFM", "u4", null, null, null, null, null))
        }
        val main = main()
        val home = main.findViewById<RecyclerView>(R.id.content_recycler)
        waitFor("home rows") { home.adapter!!.itemCount > 2 }
        // Favourites and history come first, then the six backend rows.
        assertEquals(
            listOf("Mes favoris", "Historique", "Senegal", "News & Actualites", "Sport", "Films & Series", "Divertissement", "Nouveaux ajouts"),
            home.rowTitles()
        )
        // itemAt(2) is the Senegal row, and its first card is RTS 1.
        home.itemAt(2).findViewById<RecyclerView>(R.id.channels_recycler).itemAt(0).performClick()
        val player = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("RTS 1", player.getStringExtra("channel_name"))
        assertTrue(player.getStringExtra("channel_url")!!.endsWith("/streams/1.m3u8"))
    }

    @Test fun homeShowsAnErrorWhenTheBackendIsDown() = TestServers.withBackend(null) {
        val home = main().findViewById<RecyclerView>(R.id.content_recycler)
        waitFor("error row") { home.adapter!!.itemCount > 0 }
        // While the backend is down, the home shows one row, and its title holds the error text.
        assertTrue(home.rowTitles().single().startsWith("Erreur : Serveur injoignable"))
    }

    @Test fun explorerListsGroupsAndATileOpensItsChannels() {
        val main = main()
        // "all" asks for groups across every source.
        main.showSourceGroups("all", "Explorer")
        // ?: binds tighter than >, so a recycler or adapter that does not exist yet counts as zero
        // items and the wait goes on.
        waitFor("groups") { main.findViewById<RecyclerView>(R.id.groups_recycler)?.adapter?.itemCount ?: 0 > 0 }
        assertEquals("5 groupes", main.findViewById<TextView>(R.id.group_count).text)
        val groups = main.findViewById<RecyclerView>(R.id.groups_recycler)
        val senegal = groups.itemWith(R.id.group_name, "Senegal")
        // Counted across all sources, Senegal shows 8 channels, whereas the afrique source alone
        // gives it 5 in the Leanback explore row.
        assertEquals("8 chaînes", senegal.findViewById<TextView>(R.id.group_count).text)
        senegal.performClick()
        // The tile's channels come from every source, as its groups do.
        waitFor("group channels") {
            main.content() is GroupChannelsFragment && main.findViewById<RecyclerView>(R.id.channels_recycler)?.adapter?.itemCount ?: 0 > 0
        }
        val rows = main.findViewById<RecyclerView>(R.id.channels_recycler)
        assertEquals(listOf("Toutes les chaines", "News & Actualites", "Divertissement", "Musique", "Enfants"), rows.rowTitles())
        // The first row holds all 8 channels, matching the tile's count.
        assertEquals(8, rows.itemAt(0).findViewById<RecyclerView>(R.id.channels_recycler).adapter!!.itemCount)
    }

    @Test fun aSidebarSourceOpensItsGroupsAndAnUnknownSourceShowsTheEmptyText() {
        val main = main()
        val sources = main.findViewById<RecyclerView>(R.id.sources_list)
        waitFor("sources") { sources.adapter!!.itemCount > 0 }
        sources.itemWith(R.id.source_label, "Sports").performClick()
        // Waits on the count text, which reads "1 groupes" only once the Sports groups have
        // loaded.
        waitFor("sports groups") { main.findViewById<TextView>(R.id.group_count)?.text == "1 groupes" }
        assertEquals("Sports", main.findViewById<TextView>(R.id.source_title).text)

        // A source with no channels still opens, with zero groups and the empty text shown.
        main.showSourceGroups("free-tv", "Free TV")
        waitFor("empty") { main.findViewById<View>(R.id.empty_text)?.visibility == View.VISIBLE }
        assertEquals("0 groupes", main.findViewById<TextView>(R.id.group_count).text)
    }

    @Test fun groupChannelsShowsARowPerCategoryAndOpensThePlayer() {
        val main = main()
        main.showGroupChannels("afrique", "Senegal")
        waitFor("rows") { main.findViewById<RecyclerView>(R.id.channels_recycler)?.adapter?.itemCount ?: 0 > 0 }
        assertEquals("Senegal", main.findViewById<TextView>(R.id.group_title).text)
        val rows = main.findViewById<RecyclerView>(R.id.channels_recycler)
        assertEquals("Toutes les chaines", rows.rowTitles().first())
        rows.itemAt(0).findViewById<RecyclerView>(R.id.channels_recycler).itemAt(0).performClick()
        val player = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // The group goes to the player along with the channel.
        assertEquals("Senegal", player.getStringExtra("channel_group"))
    }
}
