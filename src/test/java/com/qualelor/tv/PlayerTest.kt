/*
 * Opens the live player the way a viewer would, from the first channel card on the home screen. It
 * then checks the stream, the programme strip, history, favourite, mute, pause and the hiding of
 * the controls. openFirstHomeChannel builds MainActivity, waits for the home rows and clicks a
 * card. It then builds PlayerActivity from the Intent that click started, so the player gets
 * exactly the extras home sends and is fed by the backend stub. Afterwards LocalRepository reads
 * the same database, to check what the player wrote.
 */
package com.qualelor.tv

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.qualelor.tv.data.local.LocalRepository
import com.qualelor.tv.ui.player.PlayerActivity
import kotlinx.coroutines.flow.first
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
import java.time.Duration

/** Job 6: the live player, opened from home. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {

    @Before fun setUp() = freshApp()

    private fun openFirstHomeChannel(): PlayerActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = main.findViewById<RecyclerView>(R.id.content_recycler)
        waitFor("home rows") { home.adapter!!.itemCount > 0 }
        // The home rows exist before the inner channel row has laid out its cards. Another 100 ms
        // of looper time gives getChildAt(0) a card to click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        home.findViewById<RecyclerView>(R.id.channels_recycler).getChildAt(0).performClick()
        // Robolectric only records the started Intent and does not launch it, so the player is
        // built by hand from that Intent.
        return Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun PlayerActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test fun playsTheChannelWithItsProgrammeAndRecordsItInHistory() {
        val player = openFirstHomeChannel()
        assertEquals("RTS 1", player.text(R.id.channelName))
        val media = player.findViewById<PlayerView>(R.id.playerView).player!!.currentMediaItem!!
        // The stub binds a free port, so only the shape of the address is matched: loopback, any
        // port, and channel 1's playlist path.
        assertTrue(media.localConfiguration!!.uri.toString().matches(Regex("http://127\\.0\\.0\\.1:\\d+/streams/1\\.m3u8")))

        // The programme strip appears only after the backend's now/next answer has arrived.
        waitFor("programme") { player.findViewById<View>(R.id.epgContainer).visibility == View.VISIBLE }
        assertTrue(player.text(R.id.currentShow).isNotEmpty())
        assertTrue(player.text(R.id.nextShow).startsWith("Ensuite : "))
        assertTrue(player.text(R.id.timeStart).matches(Regex("\\d\\d:\\d\\d")))

        val local = LocalRepository(RuntimeEnvironment.getApplication())
        // Opening the channel alone must add it to history, with no other entry.
        assertEquals(listOf("RTS 1"), runBlocking { local.history.first() }.map { it.name })
    }

    @Test fun favouriteMuteAndPauseButtonsChangeWhatTheyChange() {
        val player = openFirstHomeChannel()
        val local = LocalRepository(RuntimeEnvironment.getApplication())
        // The favourite state is read from the database asynchronously, so the initial label is
        // awaited before the first click.
        waitFor("favourite label") { player.text(R.id.labelFavorite) == "Ajouter aux favoris" }
        player.findViewById<View>(R.id.btnFavorite).performClick()
        waitFor("added") { player.text(R.id.labelFavorite) == "Retirer des favoris" }
        assertTrue(runBlocking { local.isFavorite(1) })
        player.findViewById<View>(R.id.btnFavorite).performClick()
        waitFor("removed") { player.text(R.id.labelFavorite) == "Ajouter aux favoris" }
        assertFalse(runBlocking { local.isFavorite(1) })

        val exo = player.findViewById<PlayerView>(R.id.playerView).player!!
        player.findViewById<View>(R.id.btnMute).performClick()
        // Mute sets the player's volume to 0. The second press must bring it back to 100%, not to
        // another level.
        assertEquals(0f, exo.volume)
        assertEquals("0%", player.text(R.id.volumeValue))
        player.findViewById<View>(R.id.btnMute).performClick()
        assertEquals("100%", player.text(R.id.volumeValue))
        player.findViewById<View>(R.id.btnPlayPause).performClick()
        assertFalse(exo.playWhenReady)
        player.findViewById<View>(R.id.btnPlayPause).performClick()
        assertTrue(exo.playWhenReady)
    }

    @Test fun theControlsHideAfterFiveSecondsAndAKeyShowsThem() {
        val player = openFirstHomeChannel()
        val controls = player.findViewById<View>(R.id.controlsOverlay)
        // Five seconds of looper time let the hide delay run. The key event must then be consumed
        // and bring the overlay back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, controls.visibility)
        assertTrue(player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)))
        assertEquals(View.VISIBLE, controls.visibility)
        player.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(player.isFinishing)
    }
}
