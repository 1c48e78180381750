/*
 * Starts the Leanback screens under Robolectric and checks what each one shows and which activity
 * it starts. Helpers read a fragment's rows out of its ObjectAdapter, call its item click listener
 * directly with a row and an item, and read the intents the activity started. Favourites and
 * history are written through LocalRepository before a screen starts. Each check that depends on a
 * load comes after a waitFor on that load. The expected titles and names follow from the data the
 * backend serves in these tests.
 */
package com.qualelor.tv

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.Action
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.SparseArrayObjectAdapter
import com.qualelor.tv.data.local.LocalRepository
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.data.model.Group
import com.qualelor.tv.data.model.MediaItem
import com.qualelor.tv.ui.browse.BrowseActivity
import com.qualelor.tv.ui.browse.MainFragment
import com.qualelor.tv.ui.channelbrowse.ChannelBrowseActivity
import com.qualelor.tv.ui.channelbrowse.ChannelBrowseFragment
import com.qualelor.tv.ui.channelbrowse.ChannelBrowseUiState
import com.qualelor.tv.ui.channelbrowse.ChannelBrowseViewModel
import com.qualelor.tv.ui.detail.DetailActivity
import com.qualelor.tv.ui.detail.DetailFragment
import com.qualelor.tv.ui.explore.ExploreActivity
import com.qualelor.tv.ui.explore.ExploreFragment
import com.qualelor.tv.ui.movies.MoviePlayerActivity
import com.qualelor.tv.ui.player.PlayerActivity
import com.qualelor.tv.ui.search.SearchActivity
import com.qualelor.tv.ui.search.SearchFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs 7 to 11: the Leanback catalogue, explore, channel browse, detail and search. */
@RunWith(RobolectricTestRunner::class)
class LeanbackTest {

    @Before fun setUp() = freshApp()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun <A : FragmentActivity> start(cls: Class<A>, intent: Intent = Intent(app, cls)) =
        Robolectric.buildActivity(cls, intent).setup().get()

    /**
     * Fails unless exactly one fragment of type F is attached to the activity.
     */
    private inline fun <reified F> FragmentActivity.fragment() = supportFragmentManager.fragments.filterIsInstance<F>().single()

    private fun ObjectAdapter.list(): List<Any> = (0 until size()).map { get(it) }

    /**
     * Casts every row to ListRow, so a screen whose adapter holds another kind of row fails here.
     */
    private fun BrowseSupportFragment.rows() = adapter.list().map { it as ListRow }

    private fun List<ListRow>.titles() = map { it.headerItem.name }

    private fun ListRow.names() = adapter.list().map { (it as Channel).name }

    /**
     * The views are passed as null, so a listener passes only if it works from the item and row
     * alone.
     */
    private fun BrowseSupportFragment.click(row: ListRow, item: Any) = onItemViewClickedListener.onItemClicked(null, item, null, row)

    /**
     * Returns the intents the activity started, one per call in turn, so two calls in one test
     * read two launches.
     */
    private fun FragmentActivity.started() = shadowOf(this).nextStartedActivity

    /**
     * Titles of the rows built from backend data, in the order the catalogue lists them after its
     * own rows.
     */
    private val backendRows = listOf("Senegal", "News & Actualites", "Sport", "Films & Series", "Divertissement", "Nouveaux ajouts")

    @Test fun catalogueShowsExploreFavouritesHistoryAndBackendRowsAndOpensExploreAndDetail() {
        val local = LocalRepository(app)
        // Written before the activity starts, so the first load already finds one favourite and
        // one history entry.
        runBlocking {
            local.addFavorite(Channel(9, "France 24", "u9", null, "France", null, "news", null))
            local.addToHistory(Channel(4, "TFM", "u4", null, null, null, null, null))
        }
        val browse = start(BrowseActivity::class.java)
        val main = browse.fragment<MainFragment>()
        // More than three rows means the backend rows have arrived after the explore, favourites
        // and history rows.
        waitFor("rows") { main.rows().size > 3 }
        val rows = main.rows()
        assertEquals(listOf("Explorer par source", "Mes favoris", "Historique") + backendRows, rows.titles())
        assertEquals(listOf(MainFragment.EXPLORE_ACTION), rows[0].adapter.list())
        assertEquals(listOf("France 24"), rows[1].names())

        main.click(rows[0], MainFragment.EXPLORE_ACTION)
        assertEquals(ExploreActivity::class.java.name, browse.started().component!!.className)
        // rows[3] is the first backend row, Senegal. Its first card is RTS 1 with id 1; its
        // missing logo arrives as an empty string, and its group and category are copied into the
        // extras.
        main.click(rows[3], rows[3].adapter.get(0))
        val detail = browse.started()
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals(1, detail.getIntExtra("channel_id", 0))
        assertEquals("RTS 1", detail.getStringExtra("channel_name"))
        assertTrue(detail.getStringExtra("channel_url")!!.endsWith("/streams/1.m3u8"))
        assertEquals("", detail.getStringExtra("channel_logo"))
        assertEquals("Senegal", detail.getStringExtra("channel_group"))
        assertEquals("news", detail.getStringExtra("channel_category"))
    }

    @Test fun catalogueShowsAnErrorRowAndRetriesFiveSecondsLater() {
        lateinit var main: MainFragment
        // With no backend reachable, the catalogue shows a single row whose header carries the
        // error text.
        TestServers.withBackend(null) {
            main = start(BrowseActivity::class.java).fragment<MainFragment>()
            waitFor("error row") { main.rows().isNotEmpty() }
            assertTrue(main.rows().single().headerItem.name.startsWith("Erreur : Serveur injoignable"))
        }
        // Moves the main looper's clock on five seconds, when the retry is due. Outside
        // withBackend the backend answers again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5_000))
        waitFor("rows back") { main.rows().size > 1 }
        // Nothing was saved here, so the favourites and history rows are absent and only the
        // explore row comes before the backend rows.
        assertEquals(listOf("Explorer par source") + backendRows, main.rows().titles())
    }

    @Test fun exploreShowsARowOfGroupsPerSourceAndAGroupOpensChannelBrowse() {
        val explore = start(ExploreActivity::class.java)
        val fragment = explore.fragment<ExploreFragment>()
        waitFor("rows") { fragment.rows().isNotEmpty() }
        val rows = fragment.rows()
        assertEquals(listOf("IPTV-Org", "France", "Afrique", "Sports", "FAST TV", "Chaînes Officielles"), rows.titles())
        // rows[2] is the Afrique source. Each Group carries a name and a channel count.
        assertEquals(listOf(Group("Senegal", 5), Group("Afrique", 3)), rows[2].adapter.list())

        // A new but equal Group is passed, so the listener has to act on the group's fields. The
        // source extra is the lowercase id "afrique", while the row title is "Afrique".
        fragment.click(rows[2], Group("Senegal", 5))
        val browse = explore.started()
        assertEquals(ChannelBrowseActivity::class.java.name, browse.component!!.className)
        assertEquals("afrique", browse.getStringExtra("extra_source"))
        assertEquals("Senegal", browse.getStringExtra("extra_group"))
    }

    @Test fun channelBrowseShowsARowPerCategoryAndACardOpensTheDetail() {
        val intent = Intent(app, ChannelBrowseActivity::class.java)
            .putExtra("extra_source", "afrique").putExtra("extra_group", "Senegal")
        val activity = start(ChannelBrowseActivity::class.java, intent)
        val fragment = activity.fragment<ChannelBrowseFragment>()
        waitFor("rows") { fragment.rows().isNotEmpty() }
        val rows = fragment.rows()
        // The first row lists all five channels of the group and the others sort them by category;
        // RTS 2, 2STV and TFM sit under Divertissement.
        assertEquals(listOf("Toutes les chaines", "News & Actualites", "Divertissement", "Enfants"), rows.titles())
        assertEquals(listOf("RTS 1", "RTS 2", "2STV", "TFM", "Teranga Kids"), rows[0].names())
        assertEquals(listOf("RTS 2", "2STV", "TFM"), rows[2].names())

        // rows[3] is Enfants, whose first card is Teranga Kids with id 8.
        fragment.click(rows[3], rows[3].adapter.get(0))
        val detail = activity.started()
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals(8, detail.getIntExtra("channel_id", 0))
        assertEquals("Teranga Kids", detail.getStringExtra("channel_name"))
    }

    @Test fun detailPlaysTogglesTheFavouriteAndListsSimilarChannels() {
        val rts = Channel(1, "RTS 1", "http://tv.test/streams/1.m3u8", null, "Senegal", "afrique", "news", true)
        val activity = start(DetailActivity::class.java, DetailActivity.intent(app, rts))
        val fragment = activity.fragment<DetailFragment>()
        val overview = fragment.adapter.get(0) as DetailsOverviewRow
        assertEquals("RTS 1", (overview.item as Channel).name)
        val actions = overview.actionsAdapter as SparseArrayObjectAdapter
        val presenter = fragment.adapter.presenterSelector.getPresenter(overview) as FullWidthDetailsOverviewRowPresenter
        fun action(id: Int) = actions.lookup(id) as Action?
        waitFor("favourite action") { action(2) != null }
        assertEquals("Regarder", action(1)!!.label1)
        assertEquals("Ajouter aux favoris", action(2)!!.label1)

        // Action 1 plays the channel with its own URL.
        presenter.onActionClickedListener.onActionClicked(action(1))
        val player = activity.started()
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals("http://tv.test/streams/1.m3u8", player.getStringExtra("channel_url"))

        val local = LocalRepository(app)
        // Each click on action 2 flips both the stored favourite and the label. The label is
        // awaited before LocalRepository is read.
        presenter.onActionClickedListener.onActionClicked(action(2))
        waitFor("remove label") { action(2)!!.label1 == "Retirer des favoris" }
        assertTrue(runBlocking { local.isFavorite(1) })
        presenter.onActionClickedListener.onActionClicked(action(2))
        waitFor("add label") { action(2)!!.label1 == "Ajouter aux favoris" }
        assertEquals(false, runBlocking { local.isFavorite(1) })

        // Similar channels arrive as a second row once loaded, and RTS 1 itself is not among them.
        waitFor("related row") { fragment.adapter.size() == 2 }
        val related = fragment.adapter.get(1) as ListRow
        assertEquals("Chaînes similaires", related.headerItem.name)
        assertEquals(listOf("Walf TV", "France 24", "franceinfo", "Africa 24", "ORTM", "LCP"), related.names())
    }

    @Test fun searchFindsChannelsAndSeriesAndOpensTheDetailOrTheMoviePlayer() {
        val activity = start(SearchActivity::class.java)
        val search = activity.fragment<SearchFragment>()
        val results = search.resultsAdapter
        fun rows() = results.list().map { it as ListRow }
        fun click(row: ListRow) = search.rowsSupportFragment.onItemViewClickedListener.onItemClicked(null, row.adapter.get(0), null, row)

        // Each query replaces the earlier results: "rts" gives only a channel row, and "lupin"
        // gives only a media row.
        search.onQueryTextSubmit("rts")
        waitFor("channels") { results.size() > 0 }
        assertEquals(listOf("Chaînes"), rows().titles())
        assertEquals(listOf("RTS 1", "RTS 2"), rows()[0].names())
        click(rows()[0])
        val detail = activity.started()
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("RTS 1", detail.getStringExtra("channel_name"))

        search.onQueryTextSubmit("lupin")
        waitFor("series") { results.size() > 0 }
        assertEquals(listOf("Films & Séries"), rows().titles())
        // A series is a MediaItem with mediaType "tv". It opens MoviePlayerActivity with its TMDB
        // id, title and type, not DetailActivity.
        val lupin = rows()[0].adapter.list().single() as MediaItem
        assertEquals(listOf(2001, "Lupin", "tv"), listOf(lupin.id, lupin.title, lupin.mediaType))
        click(rows()[0])
        val player = activity.started()
        assertEquals(MoviePlayerActivity::class.java.name, player.component!!.className)
        assertEquals(2001, player.getIntExtra("tmdb_id", 0))
        assertEquals("Lupin", player.getStringExtra("title"))
        assertEquals("tv", player.getStringExtra("media_type"))

        // An empty query empties the results once the main looper has run.
        search.onQueryTextSubmit("")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, results.size())
    }

    @Test fun channelBrowseSkipsAReloadOfTheSameGroupButLoadsAnotherGroup() {
        val vm = ChannelBrowseViewModel(app)
        vm.load("afrique", "Senegal")
        waitFor("senegal") { vm.uiState.value is ChannelBrowseUiState.Success }
        val senegal = vm.uiState.value
        // Loading the group already shown keeps the very same state object, before and after the
        // looper runs, so no Loading state appears in between.
        vm.load("afrique", "Senegal")
        assertSame(senegal, vm.uiState.value)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(senegal, vm.uiState.value)

        vm.load("afrique", "Afrique")
        // A different group switches to Loading at once, before any result comes in.
        assertSame(ChannelBrowseUiState.Loading, vm.uiState.value)
        waitFor("afrique") { vm.uiState.value is ChannelBrowseUiState.Success }
        val afrique = vm.uiState.value as ChannelBrowseUiState.Success
        assertEquals("Afrique", afrique.group)
        assertEquals(listOf("Africa 24", "RTI 1", "ORTM"), afrique.rows[0].channels.map { it.name })
    }
}
