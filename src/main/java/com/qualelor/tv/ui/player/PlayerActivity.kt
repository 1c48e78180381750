/*
 * Activity that plays one live channel. onCreate rebuilds the Channel from the channel_* extras
 * that putChannel writes. It then starts ExoPlayer, the clock and the controls, fetches the
 * programme guide, records the channel in history and shows its favourite state. One main-thread
 * Handler runs both the clock, every 30 seconds, and the timer that hides the controls;
 * dispatchKeyEvent restarts that timer on each key press. onDestroy clears the handler before it
 * releases the player.
 */
package com.qualelor.tv.ui.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.qualelor.tv.R
import com.qualelor.tv.data.local.LocalRepository
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.data.model.EpgNowResponse
import com.qualelor.tv.data.repository.ChannelRepository
import com.qualelor.tv.databinding.ActivityPlayerBinding
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Live player: plays channel_url with ExoPlayer under an overlay of controls, the clock and, for
 * backend channels, the programme now and next. Xtream streams come with a negative id.
 */
class PlayerActivity : FragmentActivity() {

    private lateinit var binding: ActivityPlayerBinding
    private lateinit var player: ExoPlayer
    private lateinit var channel: Channel
    private lateinit var local: LocalRepository
    /**
     * Bound to the main looper, so its runnables may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted and removed only through showControls, so only the latest press sets when the overlay
     * hides.
     */
    private val hideControls = Runnable { binding.controlsOverlay.visibility = View.GONE }
    /**
     * Reposts itself every 30 seconds until onDestroy removes it. onCreate makes the first call
     * directly.
     */
    private val clockRunnable = object : Runnable {
        override fun run() {
            binding.clock.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            handler.postDelayed(this, 30_000)
        }
    }

    companion object {
        private const val CONTROLS_TIMEOUT_MS = 5_000L

        fun intent(context: Context, channel: Channel) = Intent(context, PlayerActivity::class.java).putChannel(channel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Empty extras stand for missing values, as the screens that start this one send them.
        channel = Channel(
            id = intent.getIntExtra("channel_id", 0),
            name = intent.getStringExtra("channel_name").orEmpty(),
            url = intent.getStringExtra("channel_url").orEmpty(),
            logoUrl = intent.getStringExtra("channel_logo")?.ifEmpty { null },
            group = intent.getStringExtra("channel_group")?.ifEmpty { null },
            source = null,
            category = intent.getStringExtra("channel_category")?.ifEmpty { null },
            isOnline = null
        )
        // Shared by the history and favourite coroutine and by the favourite button.
        local = LocalRepository(this)
        binding.channelName.text = channel.name
        // Ids of 0 or below show no number. These are the negative ids of Xtream streams, or 0
        // when the extra is missing.
        binding.channelNumber.text = if (channel.id > 0) channel.id.toString() else ""

        // setupPlayer must run first, because setupControls and showVolume read player.
        setupPlayer()
        setupControls()
        // Called directly so the clock is filled at once; after that it reposts itself.
        clockRunnable.run()
        showControls()
        // loadEpg hides the guide first and shows it only once data arrives.
        loadEpg()
        // Adds the channel to history first, then looks up its favourite state. Both steps run in
        // lifecycleScope, so they are cancelled with the activity.
        lifecycleScope.launch {
            local.addToHistory(channel)
            showFavorite(local.isFavorite(channel.id))
        }
    }

    private fun setupPlayer() {
        player = ExoPlayer.Builder(this).build()
        // The built-in controller is turned off; the layout's overlay provides the controls.
        binding.playerView.useController = false
        binding.playerView.player = player
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The spinner follows the state, so READY, IDLE and ENDED all hide it.
                binding.bufferingIndicator.isVisible = playbackState == Player.STATE_BUFFERING
            }

            override fun onPlayerError(error: PlaybackException) {
                binding.bufferingIndicator.isVisible = false
                // errorCodeName is ExoPlayer's readable name for the error code, shown to the
                // user.
                binding.errorText.text = "Lecture impossible : ${error.errorCodeName}"
                binding.errorText.isVisible = true
            }
        })
        player.setMediaItem(MediaItem.fromUri(channel.url))
        player.prepare()
        // Starts playback as soon as enough is buffered.
        player.playWhenReady = true
    }

    private fun setupControls() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnInfo.setOnClickListener { binding.epgContainer.isVisible = !binding.epgContainer.isVisible }
        binding.btnPlayPause.setOnClickListener {
            // Toggles play and pause. The icon then shows the action that the next press will
            // perform.
            player.playWhenReady = !player.playWhenReady
            binding.iconPlayPause.setImageResource(
                if (player.playWhenReady) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
            )
        }
        binding.btnMute.setOnClickListener {
            // Switches between silence and full volume: any volume above 0 goes to 0, and 0 goes
            // to 1.
            player.volume = if (player.volume > 0f) 0f else 1f
            showVolume()
        }
        binding.btnFavorite.setOnClickListener {
            // The Boolean that toggleFavorite returns sets the star and the label.
            lifecycleScope.launch { showFavorite(local.toggleFavorite(channel)) }
        }
        // Matches playWhenReady = true, which setupPlayer set.
        binding.iconPlayPause.setImageResource(android.R.drawable.ic_media_pause)
        showVolume()
    }

    private fun showVolume() {
        // Maps volume 0f..1f to 0..100, so 1f gives 100 and 0f gives 0.
        val percent = (player.volume * 100).toInt()
        binding.volumeBar.progress = percent
        binding.volumeValue.text = "$percent%"
        binding.iconVolume.setImageResource(
            if (percent == 0) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off
        )
    }

    private fun showFavorite(isFavorite: Boolean) {
        binding.iconFavorite.setImageResource(
            if (isFavorite) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
        )
        binding.labelFavorite.text = getString(if (isFavorite) R.string.action_fav_remove else R.string.action_fav_add)
    }

    /** Only backend channels have a programme guide; a failed load leaves it hidden. */
    private fun loadEpg() {
        // Hidden first, so a stale panel never shows during a load or after a failure.
        binding.epgContainer.isVisible = false
        // Ids of 0 or below have no backend guide: Xtream streams and a missing extra.
        if (channel.id <= 0) return
        lifecycleScope.launch {
            try {
                // showEpg runs inside the try, so a failure from the network or from parsing the
                // times leaves the guide hidden.
                showEpg(ChannelRepository().getProgramsNow(channel.id))
            } catch (_: Exception) {}
        }
    }

    private fun showEpg(epg: EpgNowResponse) {
        val current = epg.current
        // With neither a current nor a next programme, nothing is filled in and the panel stays
        // hidden.
        if (current == null && epg.next == null) return
        // The X pattern accepts a zone written as Z, +02 or +02:00. Locale.US keeps the parsing
        // independent of the device language.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US)
        val hours = SimpleDateFormat("HH:mm", Locale.getDefault())
        binding.currentShow.text = current?.title ?: "Aucun programme en cours"
        binding.nextShow.text = epg.next?.let { "Ensuite : ${it.title}" } ?: ""
        if (current != null) {
            // A time that fails to parse throws, and loadEpg's catch then leaves the guide hidden.
            val start = iso.parse(current.startAt)!!.time
            val stop = iso.parse(current.stopAt)!!.time
            binding.timeStart.text = hours.format(Date(start))
            binding.timeEnd.text = hours.format(Date(stop))
            // This is the elapsed share of the programme. With start 20:00, stop 21:00 and now
            // 20:15, it is 15 × 100 / 60 = 25. The divisor is at least 1 ms, so equal times don't
            // divide by zero. The result is clamped to 0..100 for times before the start or after
            // the end.
            binding.progressBar.progress =
                ((System.currentTimeMillis() - start) * 100 / (stop - start).coerceAtLeast(1)).toInt().coerceIn(0, 100)
        }
        binding.epgContainer.isVisible = true
    }

    /** Shows the controls, which hide again after CONTROLS_TIMEOUT_MS without a key. */
    private fun showControls() {
        binding.controlsOverlay.visibility = View.VISIBLE
        // Cancels any pending hide, so the timeout counts from this call.
        handler.removeCallbacks(hideControls)
        handler.postDelayed(hideControls, CONTROLS_TIMEOUT_MS)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // While the controls are hidden, the first key only shows them; back always goes through.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode != KeyEvent.KEYCODE_BACK) {
            // Read before showControls makes the overlay visible.
            val wasHidden = !binding.controlsOverlay.isVisible
            showControls()
            // Consumes the key, so it does not also press the focused button.
            if (wasHidden) return true
        }
        // Key releases, back, and presses made while the controls were already showing go on to
        // normal focus and click handling.
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        // Stops the clock and the hide timer first, so no runnable touches the views after
        // destruction.
        handler.removeCallbacksAndMessages(null)
        // After release the player cannot be used again.
        player.release()
        super.onDestroy()
    }
}

/** The channel_* extras that the player and the detail screen read; missing values go as "". */
fun Intent.putChannel(channel: Channel): Intent = apply {
    // Stored as an Int. PlayerActivity reads it with a default of 0 when it is missing.
    putExtra("channel_id", channel.id)
    putExtra("channel_name", channel.name)
    putExtra("channel_url", channel.url)
    // Null is sent as "", and PlayerActivity turns "" back into null with ifEmpty.
    putExtra("channel_logo", channel.logoUrl ?: "")
    putExtra("channel_group", channel.group ?: "")
    putExtra("channel_category", channel.category ?: "")
}
