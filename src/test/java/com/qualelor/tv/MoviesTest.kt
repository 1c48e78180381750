/*
 * Drives the films and series screens and the movie player under Robolectric against the TMDB stub
 * that TestServers starts, and also calls MoviesRepository and MoviesViewModel directly. Each test
 * starts from freshApp, builds an activity, and runs the main looper with waitFor until rails, an
 * error or the spinners appear. It then reads the Intent that a click started through shadowOf.
 * Tests that need TMDB to fail or stall put a TestServers.answering server in place of the stub
 * inside withTmdb. That call brings the regular stub back on the same port when it ends, so an
 * activity still alive afterwards talks to the regular stub again.
 */
package com.qualelor.tv

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualelor.tv.data.repository.MoviesRepository
import com.qualelor.tv.ui.movies.MoviePlayerActivity
import com.qualelor.tv.ui.movies.MoviesActivity
import com.qualelor.tv.ui.movies.MoviesUiState
import com.qualelor.tv.ui.movies.MoviesViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch

/** Jobs 12 and 13: Films & Séries and the movie player, with the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class MoviesTest {

    /**
     * freshApp clears the process-wide database instance and its tables, so favourites, history or
     * profiles written by one test cannot reach the next.
     */
    @Before fun setUp() = freshApp()

    /**
     * rowTitles compares the full list, so both the order and the count of rails matter: four film
     * rails and three series rails.
     */
    private val movieRails = listOf("Tendances", "Au cinéma en ce moment", "Films populaires", "Films les mieux notés")
    private val tvRails = listOf("En cours de diffusion", "Séries populaires", "Séries les mieux notées")
    /**
     * A one-page TMDB list with a single result that carries both title and name, so it can answer
     * any list path as either a movie list or a series list.
     */
    private val page = """{"page":1,"results":[{"id":1,"title":"X","name":"X","overview":"","vote_average":5.0,"vote_count":1}],"total_pages":1,"total_results":1}"""

    /**
     * Builds the player with the same tmdb_id, title and media_type extras the films screen sends.
     * setup runs it through create, start and resume before the test reads its views.
     */
    private fun player(id: Int, type: String): MoviePlayerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MoviePlayerActivity::class.java)
            .putExtra("tmdb_id", id).putExtra("title", "T").putExtra("media_type", type)
        return Robolectric.buildActivity(MoviePlayerActivity::class.java, intent).setup().get()
    }

    @Test fun moviesShowsMovieAndTvRailsAndACardOrTheHeroOpensTheMoviePlayer() {
        val movies = Robolectric.buildActivity(MoviesActivity::class.java).setup().get()
        val rails = movies.findViewById<RecyclerView>(R.id.movies_recycler)
        // The rails load asynchronously, so the adapter count is polled rather than read right
        // after setup.
        waitFor("movie rails") { rails.adapter!!.itemCount > 0 }
        assertEquals(movieRails, rails.rowTitles())

        // itemAt lays out the first rail so that its inner row_recycler has children, and the
        // first card can then be clicked.
        rails.itemAt(0).findViewById<RecyclerView>(R.id.row_recycler).getChildAt(0).performClick()
        // nextStartedActivity removes the Intent it returns, so each later read sees only the
        // launch made by the next click.
        var started = shadowOf(movies).nextStartedActivity
        assertEquals(MoviePlayerActivity::class.java.name, started.component!!.className)
        assertEquals(1001, started.getIntExtra("tmdb_id", 0))
        assertEquals("Intouchables", started.getStringExtra("title"))
        assertEquals("movie", started.getStringExtra("media_type"))

        val hero = movies.findViewById<TextView>(R.id.hero_title)
        movies.findViewById<View>(R.id.hero_play).performClick()
        started = shadowOf(movies).nextStartedActivity
        assertEquals(hero.text, started.getStringExtra("title"))
        // The hero is one of the loaded films, so only the range of ids is checked, together with
        // a title equal to the hero text.
        assertTrue(started.getIntExtra("tmdb_id", 0) in 1001..1010)
        assertEquals("movie", started.getStringExtra("media_type"))

        movies.findViewById<View>(R.id.tab_tv).performClick()
        // The tab switch reloads the same recycler. Waiting for exactly three rows that are shown
        // avoids reading the film rails before the series rails replace them.
        waitFor("tv rails") { rails.adapter!!.itemCount == 3 && rails.isShown }
        assertEquals(tvRails, rails.rowTitles())
        movies.findViewById<View>(R.id.hero_play).performClick()
        started = shadowOf(movies).nextStartedActivity
        assertEquals(hero.text, started.getStringExtra("title"))
        assertTrue(started.getIntExtra("tmdb_id", 0) in 2001..2006)
        assertEquals("tv", started.getStringExtra("media_type"))
    }

    @Test fun moviesShowsTheTokenErrorAndRetryShowsTheRailsOnceTmdbIsBack() {
        lateinit var movies: MoviesActivity
        // Inside withTmdb every TMDB request gets a 401, so the screen must show its error
        // container with the status in the message.
        TestServers.withTmdb(TestServers.answering { 401 to """{"status_code":7}""" }) {
            movies = Robolectric.buildActivity(MoviesActivity::class.java).setup().get()
            waitFor("error") { movies.findViewById<View>(R.id.error_container).isShown }
            assertEquals("Token TMDB invalide (401)", movies.findViewById<TextView>(R.id.error_text).text.toString())
        }
        // The click comes after withTmdb has returned and the regular stub is back on the same
        // port, so retry must send new requests and then show all four film rails.
        movies.findViewById<View>(R.id.btn_retry).performClick()
        val rails = movies.findViewById<RecyclerView>(R.id.movies_recycler)
        waitFor("rails") { rails.adapter!!.itemCount == 4 && rails.isShown }
        assertFalse(movies.findViewById<View>(R.id.error_container).isShown)
    }

    @Test fun switchingToSeriesWhileTheFilmsLoadKeepsTheSeriesRails() {
        val filmsHeld = CountDownLatch(1)
        // The latch keeps only the now_playing request open. answering serves each request on its
        // own thread, so the films load is still in flight when the tab switch starts the series
        // load.
        TestServers.withTmdb(TestServers.answering { if (it == "/3/movie/now_playing") filmsHeld.await(); 200 to page }) {
            try {
                val movies = Robolectric.buildActivity(MoviesActivity::class.java).setup().get()
                val rails = movies.findViewById<RecyclerView>(R.id.movies_recycler)
                movies.findViewById<View>(R.id.tab_tv).performClick()
                waitFor("tv rails") { rails.adapter!!.itemCount == 3 && rails.isShown }
                // Releasing the films request lets its late result arrive. The looper then runs
                // for about a second, so that a stale films result that could replace the series
                // rails would have done so before the check.
                filmsHeld.countDown()
                repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
                assertEquals(tvRails, rails.rowTitles())
            } finally { filmsHeld.countDown() }
        }
    }

    @Test fun moviesRepositoryLeavesOutAFailedRailShowsTheFirstErrorWhenAllFailAndSearchDropsPeople() {
        // Only the popular list fails, and the repository must drop that one rail and keep the
        // other three in order rather than fail as a whole.
        TestServers.withTmdb(TestServers.answering { if (it == "/3/movie/popular") 500 to "{}" else 200 to page }) {
            val rows = runBlocking { MoviesRepository().getMovieRows() }
            assertEquals(movieRails - "Films populaires", rows.map { it.title })
        }
        // Every request fails: trending with 503 and all others with 500. The expected state
        // carries the 503 message, so the error reported comes from the trending request and not
        // from any of the 500s.
        TestServers.withTmdb(TestServers.answering { if (it == "/3/trending/movie/week") 503 to "{}" else 500 to "{}" }) {
            val viewModel = MoviesViewModel()
            waitFor("error") { viewModel.uiState.value is MoviesUiState.Error }
            assertEquals(MoviesUiState.Error("HTTP 503 Service Unavailable"), viewModel.uiState.value)
        }
        // Runs against the regular stub. Only movie and tv results are expected, so results of any
        // other media type, such as people, must be dropped.
        assertEquals(
            listOf("Anatomie d'une chute" to "movie", "Maîtresse d'un homme marié" to "tv"),
            runBlocking { MoviesRepository().search("om") }.map { it.title to it.mediaType }
        )
    }

    @Test fun moviePlayerLoadsTheChosenSourceAndBackLeavesFullscreen() {
        // The player loads its default source at once, with no click, so lastLoadedUrl already
        // holds that source's address for id 1001.
        val player = player(1001, "movie")
        val web = player.findViewById<WebView>(R.id.player_webview)
        assertEquals("https://multiembed.mov/?video_id=1001&tmdb=1", shadowOf(web).lastLoadedUrl)
        val vidsrc = player.findViewById<View>(R.id.source_vidsrc)
        // Each source button reloads the WebView with its own address for the same id and takes
        // the selected state for itself alone.
        vidsrc.performClick()
        assertEquals("https://vidsrc.mov/embed/movie/1001", shadowOf(web).lastLoadedUrl)
        assertTrue(vidsrc.isSelected)
        val twoEmbed = player.findViewById<View>(R.id.source_2embed)
        twoEmbed.performClick()
        assertEquals("https://www.2embed.cc/embed/1001", shadowOf(web).lastLoadedUrl)
        assertEquals(listOf(false, true), listOf(vidsrc.isSelected, twoEmbed.isSelected))

        var hidden = false
        // Calls the WebChromeClient's fullscreen hook directly, as a playing video would. The
        // lambda passed as the CustomViewCallback records whether the player gives fullscreen
        // back.
        web.webChromeClient!!.onShowCustomView(View(player)) { hidden = true }
        val fullscreen = player.findViewById<View>(R.id.fullscreen_container)
        val topBar = player.findViewById<View>(R.id.top_bar)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(fullscreen.visibility, topBar.visibility))
        // Back while in fullscreen must only leave fullscreen: it calls the callback and restores
        // the top bar without finishing the activity.
        @Suppress("DEPRECATION") player.onBackPressed()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(fullscreen.visibility, topBar.visibility))
        assertTrue(hidden)
        assertFalse(player.isFinishing)
    }

    @Test fun seriesPlayerListsTheSeasonsWithoutSpecialsAndPlaysTheChosenEpisode() {
        val player = player(2002, "tv")
        val seasons = player.findViewById<Spinner>(R.id.spinner_season)
        val episodes = player.findViewById<Spinner>(R.id.spinner_episode)
        // Seasons and episodes come from the TMDB stub asynchronously, so both spinner adapters
        // are awaited.
        waitFor("seasons") { seasons.adapter != null && episodes.adapter != null }
        // The expected list has no specials entry, so the player must leave that season out of
        // what it receives.
        assertEquals(listOf("Saison 1", "Saison 2"), (0 until seasons.count).map { seasons.getItemAtPosition(it) })
        assertEquals(52, episodes.count)
        seasons.setSelection(1)
        // Selecting season 2 reloads the episode spinner, and the wait watches its count change
        // from 52 to 60.
        waitFor("season 2 episodes") { episodes.count == 60 }
        assertEquals("Ép. 60", episodes.getItemAtPosition(59))
        // Spinner position 4 is episode 5, because positions start at 0 and episode numbers at 1.
        // That is why the URL ends with s=2&e=5.
        episodes.setSelection(4)
        player.findViewById<View>(R.id.btn_play_episode).performClick()
        assertEquals("https://multiembed.mov/?video_id=2002&tmdb=1&s=2&e=5", shadowOf(player.findViewById<WebView>(R.id.player_webview)).lastLoadedUrl)
    }
}
