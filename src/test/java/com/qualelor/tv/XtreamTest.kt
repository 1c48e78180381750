/*
 * Exercises the Xtream Codes screen of MainActivity, XtreamViewModel, XtreamRepository and
 * LocalRepository against the Xtream stub whose base URL TestServers gives. The UI tests fill in
 * the form, wait on RecyclerView child counts and click through categories, streams and profiles,
 * reading the Intent that a stream click started. The view model test takes the same steps without
 * views and checks the step and the error text. The last two tests call the network and database
 * layers directly. They check null results on failure, how stream URLs are built, and how profiles
 * and favourites are stored, with freshApp giving each test an empty database.
 */
package com.qualelor.tv

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.qualelor.tv.data.local.LocalRepository
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.data.repository.XtreamRepository
import com.qualelor.tv.ui.player.PlayerActivity
import com.qualelor.tv.ui.xtream.XtreamStep
import com.qualelor.tv.ui.xtream.XtreamViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

/** Job 14: Xtream Codes, with the rules it rests on. */
@RunWith(RobolectricTestRunner::class)
class XtreamTest {

    @Before fun setUp() = freshApp()

    private val host = TestServers.xtreamUrl
    /**
     * A getter, so each use makes a new LocalRepository on the application. All of them read and
     * write the same database.
     */
    private val local get() = LocalRepository(RuntimeEnvironment.getApplication())

    private fun xtream(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.showXtream()
        // The form appears only after showXtream returns, so the connect button is polled until it
        // exists.
        waitFor("xtream") { main.findViewById<View>(R.id.btn_connect) != null }
        return main
    }

    private fun MainActivity.connect(name: String, user: String, password: String) {
        findViewById<EditText>(R.id.input_name).setText(name)
        findViewById<EditText>(R.id.input_host).setText(host)
        findViewById<EditText>(R.id.input_username).setText(user)
        findViewById<EditText>(R.id.input_password).setText(password)
        findViewById<View>(R.id.btn_connect).performClick()
    }

    private fun MainActivity.list(recycler: Int, text: Int, count: Int): List<String> {
        val list = findViewById<RecyclerView>(recycler)
        // childCount counts only laid-out rows, so every expected row must fit on screen. The wait
        // also makes sure the texts read below come from the loaded list.
        waitFor("$count items") { list.isShown && list.childCount == count }
        return (0 until count).map { list.getChildAt(it).findViewById<TextView>(text).text.toString() }
    }

    /**
     * Clicks the whole row, or a given button inside it, such as a profile's connect or delete
     * button.
     */
    private fun MainActivity.click(recycler: Int, position: Int, button: Int? = null) {
        val item = findViewById<RecyclerView>(recycler).getChildAt(position)
        (if (button == null) item else item.findViewById(button)).performClick()
    }

    private fun MainActivity.shown(id: Int) = findViewById<View>(id).isShown

    @Test fun xtreamLoginListsLiveAndVodCategoriesAndAStreamOpensThePlayerWithItsXtreamUrl() {
        val main = xtream()
        main.connect("Mon serveur", "demo", "demo123")
        assertEquals(listOf("Sénégal", "France", "Sport"), main.list(R.id.categories_recycler, R.id.category_name, 3))
        assertTrue(main.shown(R.id.categories_container))
        main.click(R.id.categories_recycler, 0)
        assertEquals(listOf("RTS 1", "2STV", "TFM", "Walf TV"), main.list(R.id.channels_recycler, R.id.channel_name, 4))
        main.click(R.id.channels_recycler, 0)
        var player = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // A live stream gets an .m3u8 address under host, user and password, and its stream id is
        // passed negated as channel_id.
        assertEquals("$host/demo/demo123/101.m3u8", player.getStringExtra("channel_url"))
        assertEquals(-101, player.getIntExtra("channel_id", 0))

        // Going back from the streams returns to the categories, where the Direct and VOD tabs are
        // shown again.
        main.findViewById<View>(R.id.btn_back_categories).performClick()
        assertTrue(main.shown(R.id.tab_vod))
        main.findViewById<View>(R.id.tab_vod).performClick()
        assertEquals(listOf("Films africains", "Films français"), main.list(R.id.categories_recycler, R.id.category_name, 2))
        main.click(R.id.categories_recycler, 0)
        assertEquals(listOf("Atlantique", "Tirailleurs", "Timbuktu"), main.list(R.id.channels_recycler, R.id.channel_name, 3))
        main.click(R.id.channels_recycler, 0)
        player = shadowOf(main).nextStartedActivity
        // A VOD stream's address gets the movie prefix and the stream's own file extension.
        assertEquals("$host/movie/demo/demo123/501.mkv", player.getStringExtra("channel_url"))
        assertEquals(-501, player.getIntExtra("channel_id", 0))

        main.findViewById<View>(R.id.btn_change_account).performClick()
        // Changing account lists the profile saved by the successful login, under the name typed
        // in the form.
        assertEquals(listOf("Mon serveur"), main.list(R.id.profiles_recycler, R.id.profile_name, 1))
    }

    @Test fun xtreamFormShowsItsErrorsAndASavedProfileConnectsOrIsDeleted() {
        // A profile saved before the screen opens must be listed without any login.
        runBlocking { local.saveXtreamProfile("Salon", host, "demo", "demo123") }
        val main = xtream()
        val error = main.findViewById<TextView>(R.id.error_text)
        // With no account connected the Direct/VOD tabs are not there to take the form away.
        assertFalse(main.shown(R.id.tab_live) || main.shown(R.id.tab_vod))
        // The empty password fails the form check. The empty name does not block a login, as the
        // next call shows.
        main.connect("", "demo", "")
        waitFor("empty field error") { error.isShown }
        assertEquals("Renseignez l'hôte, l'utilisateur et le mot de passe", error.text.toString())
        // The wrong password reaches the stub and is refused, and the form stays on screen with
        // the server's refusal.
        main.connect("", "demo", "faux")
        waitFor("refusal") { error.text.toString() == "Identifiants refusés par le serveur" }
        assertTrue(error.isShown && main.shown(R.id.form_container))

        assertEquals(listOf("Salon"), main.list(R.id.profiles_recycler, R.id.profile_name, 1))
        // Connecting from a saved profile skips the form and loads the three live categories.
        main.click(R.id.profiles_recycler, 0, R.id.btn_profile_connect)
        assertEquals(3, main.list(R.id.categories_recycler, R.id.category_name, 3).size)
        main.findViewById<View>(R.id.btn_change_account).performClick()
        main.list(R.id.profiles_recycler, R.id.profile_name, 1)
        main.click(R.id.profiles_recycler, 0, R.id.btn_profile_delete)
        // Deleting the only profile hides the list. The check below confirms the profile is gone
        // from the database and not only hidden.
        waitFor("profile deleted") { !main.shown(R.id.profiles_recycler) }
        assertEquals(emptyList<Any>(), runBlocking { local.xtreamProfiles.first() })
    }

    @Test fun viewModelRefusesExpiredAndFullAccountsAndMovesBetweenSteps() {
        val viewModel = XtreamViewModel(RuntimeEnvironment.getApplication())
        val state = viewModel.uiState
        viewModel.connect("", host, "ancien", "ancien123")
        waitFor("expired") { state.value.error != null }
        // Expired and full accounts are both refused with a reason and leave the step at FORM. The
        // check after the second one shows that neither saves a profile.
        assertEquals("Compte non actif (Expired)" to XtreamStep.FORM, state.value.error to state.value.step)
        viewModel.connect("", host, "complet", "complet123")
        waitFor("full") { state.value.error != null }
        assertEquals("Nombre maximal de connexions atteint (2/2)" to XtreamStep.FORM, state.value.error to state.value.step)
        assertEquals(emptyList<Any>(), runBlocking { local.xtreamProfiles.first() })

        viewModel.connect("", host, "demo", "demo123")
        waitFor("categories") { state.value.categories.size == 3 }
        // openCategory takes the category id as a string together with the category name.
        viewModel.openCategory("2", "France")
        waitFor("streams") { state.value.channels.size == 3 }
        assertEquals(XtreamStep.CHANNELS, state.value.step)
        viewModel.backToCategories()
        assertEquals(XtreamStep.CATEGORIES, state.value.step)
        viewModel.backToForm()
        assertEquals(XtreamStep.FORM, state.value.step)
    }

    @Test fun xtreamRepositoryGivesNullWhenUnreachableOrRefusedAndBuildsStreamUrls() = runBlocking {
        val repo = XtreamRepository()
        // Nothing listens on port 1 of loopback, so the connection fails and the repository must
        // return null rather than throw.
        assertNull(repo.getCategories("http://127.0.0.1:1", "demo", "demo123", false))
        assertNull(repo.getCategories(host, "demo", "faux", false))
        assertNull(repo.getStreams(host, "demo", "faux", true, "10"))
        // The host's trailing slash is dropped. The extension applies only to VOD, and a live
        // stream ends in .m3u8 whatever extension is passed.
        assertEquals("http://h:8080/movie/u/p/7.mkv", repo.buildStreamUrl("http://h:8080/", "u", "p", 7, true, "mkv"))
        assertEquals("http://h:8080/u/p/7.m3u8", repo.buildStreamUrl("http://h:8080/", "u", "p", 7, false, "mkv"))
        // A space, slash, hash or question mark in the login stays inside its part of the stream's path.
        val url = repo.buildStreamUrl(host, "marie dupont", "p/ss#1?", 101, false, "")
        assertEquals("$host/marie%20dupont/p%2Fss%231%3F/101.m3u8", url)
        // Fetching the built URL from the stub shows that the encoded path still reaches a
        // playlist.
        assertTrue(URL(url).readText().startsWith("#EXTM3U"))
    }

    @Test fun localRepositoryReusesTheIdOfTheSameLoginAndToggleFavoriteReturnsTheNewState() = runBlocking {
        val local = local
        val first = local.saveXtreamProfile("A", "http://h", "u", "p")
        // Saving the same host and username again returns the same id and overwrites the name and
        // password. A different username gets a new id, so the list ends up holding only B and C.
        assertEquals(first, local.saveXtreamProfile("B", "http://h", "u", "p2"))
        assertNotEquals(first, local.saveXtreamProfile("C", "http://h", "v", "p"))
        assertEquals(listOf("B" to "p2", "C" to "p"), local.xtreamProfiles.first().map { it.name to it.password })

        val channel = Channel(1, "RTS 1", "u1", null, null, null, null, null)
        // toggleFavorite returns the state after the toggle: true when it added the channel, false
        // when it removed it.
        assertTrue(local.toggleFavorite(channel))
        assertTrue(local.isFavorite(1))
        assertFalse(local.toggleFavorite(channel))
        assertFalse(local.isFavorite(1))
    }
}
