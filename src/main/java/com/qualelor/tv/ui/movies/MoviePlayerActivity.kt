package com.qualelor.tv.ui.movies

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.qualelor.tv.R
import com.qualelor.tv.data.model.TmdbSeason
import com.qualelor.tv.data.repository.MoviesRepository

import kotlinx.coroutines.launch

/**
 * MoviePlayerActivity — Reproductor WebView unificado para Películas y TV.
 *
 * Fuentes de embed (se eligen con los botones de la barra superior):
 *   1. SuperEmbed (multiembed) — https://multiembed.mov/?video_id=TMDB_ID&tmdb=1
 *   2. VidSrc (vidsrc.mov)     — https://vidsrc.mov/embed/movie/TMDB_ID
 *   3. 2Embed (2embed.cc)      — https://www.2embed.cc/embed/TMDB_ID
 *
 * Para TV se añaden temporada y episodio a la URL de cada fuente.
 *
 * NOTA IMPORTANTE: Usamos WebChromeClient con onShowCustomView para manejar
 * el fullscreen HTML5 del reproductor (el botón maximizar dentro del embed).
 */
class MoviePlayerActivity : AppCompatActivity() {

    // --- Intent ---
    companion object {
        const val EXTRA_TMDB_ID    = "tmdb_id"
        const val EXTRA_TITLE      = "title"
        const val EXTRA_MEDIA_TYPE = "media_type"   // "movie" | "tv"
        const val EXTRA_POSTER_URL = "poster_url"
        const val EXTRA_OVERVIEW   = "overview"
        const val EXTRA_YEAR       = "year"

        // User-Agent de Chrome en PC.
        private const val DESKTOP_UA =
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
            "(KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36"
    }

    // --- Vistas ---
    private lateinit var webView: WebView
    private lateinit var fullscreenContainer: FrameLayout
    private lateinit var topBar: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var btnBack: ImageButton
    private lateinit var btnSuperEmbed: Button    // Fuente 1
    private lateinit var btnVidSrc: Button        // Fuente 2
    private lateinit var btn2Embed: Button        // Fuente 3
    private lateinit var seasonEpisodeBar: View
    private lateinit var spinnerSeason: Spinner
    private lateinit var spinnerEpisode: Spinner
    private lateinit var btnPlayEpisode: Button

    // --- Estado ---
    private var tmdbId    = 0
    private var mediaType = "movie"
    private var currentSource = Source.SUPEREMBED  // Fuente de embed activa
    private var currentSeason  = 1
    private var currentEpisode = 1
    private var seasons: List<TmdbSeason> = emptyList()

    private enum class Source { SUPEREMBED, VIDSRC, TWOEMBED }

    // =========================================================================
    // Ciclo de vida
    // =========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Mantener la pantalla encendida mientras se ve el video
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_movie_player)

        // Leer datos del Intent (puede ser null si se abre desde otro lado)
        tmdbId    = intent.getIntExtra(EXTRA_TMDB_ID, 0)
        mediaType = intent.getStringExtra(EXTRA_MEDIA_TYPE) ?: "movie"
        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""

        bindViews()
        titleView.text = title
        setupWebView()
        setupButtons()

        // Si es TV, cargar temporadas y mostrar el selector
        if (mediaType == "tv") {
            seasonEpisodeBar.visibility = View.VISIBLE
            loadTvSeasons()
        }

        // Iniciar con SuperEmbed como fuente por defecto
        switchSource(Source.SUPEREMBED)
    }

    // =========================================================================
    // WebView setup
    // =========================================================================

    private fun bindViews() {
        webView            = findViewById(R.id.player_webview)
        fullscreenContainer = findViewById(R.id.fullscreen_container)
        topBar             = findViewById(R.id.top_bar)
        titleView          = findViewById(R.id.player_title)
        btnBack            = findViewById(R.id.btn_back)
        btnSuperEmbed      = findViewById(R.id.source_superembed)
        btnVidSrc          = findViewById(R.id.source_vidsrc)
        btn2Embed          = findViewById(R.id.source_2embed)
        seasonEpisodeBar   = findViewById(R.id.season_episode_bar)
        spinnerSeason      = findViewById(R.id.spinner_season)
        spinnerEpisode     = findViewById(R.id.spinner_episode)
        btnPlayEpisode     = findViewById(R.id.btn_play_episode)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Permitir autoplay del video
            mediaPlaybackRequiresUserGesture = false
            // Compatibility mode lets an HTTPS page load some insecure subresources.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            useWideViewPort   = true
            loadWithOverviewMode = true
            allowFileAccess         = false
            allowContentAccess      = false
            // Permitir ventanas emergentes del embed
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            // Desactivar el zoom
            setSupportZoom(false)
            builtInZoomControls = false
            // Sin caché: siempre cargar desde la red
            cacheMode = WebSettings.LOAD_NO_CACHE
            // User-Agent de Chrome PC
            userAgentString = DESKTOP_UA
        }

        // WebChromeClient: maneja el fullscreen HTML5 del reproductor (botón maximizar)
        webView.webChromeClient = object : WebChromeClient() {

            private var customView: View? = null
            private var customCallback: CustomViewCallback? = null

            // The page's fullscreen view goes into fullscreenContainer while the WebView and top
            // bar are hidden. The callback is kept so onHideCustomView can tell the page it has
            // left fullscreen.
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                customView     = view
                customCallback = callback
                fullscreenContainer.addView(view)
                fullscreenContainer.visibility = View.VISIBLE
                topBar.visibility  = View.GONE
                webView.visibility = View.GONE
                hideSystemUi()
            }

            // Both fields are cleared at the end, so a second call only restores visibility and
            // never removes or notifies twice.
            override fun onHideCustomView() {
                customView?.let { fullscreenContainer.removeView(it) }
                fullscreenContainer.visibility = View.GONE
                topBar.visibility  = View.VISIBLE
                webView.visibility = View.VISIBLE
                customCallback?.onCustomViewHidden()
                customView     = null
                customCallback = null
                showSystemUi()
            }
        }

        // With a client set, links open inside this WebView instead of being handed to an external
        // browser.
        webView.webViewClient = object : WebViewClient() {}
    }

    // =========================================================================
    // Controles de fuente
    // =========================================================================

    private fun setupButtons() {
        btnBack.setOnClickListener { finish() }

        btnSuperEmbed.setOnClickListener { switchSource(Source.SUPEREMBED) }
        btnVidSrc.setOnClickListener     { switchSource(Source.VIDSRC) }
        btn2Embed.setOnClickListener     { switchSource(Source.TWOEMBED) }

        btnPlayEpisode.setOnClickListener {
            // Spinner positions start at 0 and episode numbers at 1, so position 0 plays episode 1
            // and position 4 plays episode 5. A spinner with no adapter gives -1, which keeps 1.
            currentSeason  = spinnerSeason.selectedItemPosition.coerceAtLeast(0) + 1
            currentEpisode = spinnerEpisode.selectedItemPosition.coerceAtLeast(0) + 1
            loadPlayer()
        }
    }

    /**
     * Tapping the active source again still calls loadPlayer, which reloads the current embed.
     */
    private fun switchSource(source: Source) {
        currentSource = source
        // Marcar el botón activo
        btnSuperEmbed.isSelected = source == Source.SUPEREMBED
        btnVidSrc.isSelected     = source == Source.VIDSRC
        btn2Embed.isSelected     = source == Source.TWOEMBED
        loadPlayer()
    }

    private fun loadPlayer() {
        val url = buildEmbedUrl() ?: return
        webView.loadUrl(url)
    }

    /**
     * Construye la URL del embed según la fuente activa y si es Película o TV.
     *
     * Fuente 1 — SuperEmbed (multiembed.mov)
     * Fuente 2 — VidSrc (vidsrc.mov)
     * Fuente 3 — 2Embed (2embed.cc)
     */
    private fun buildEmbedUrl(): String? {
        // A missing or zero id yields null, so loadPlayer does nothing and the WebView stays blank
        // instead of loading a page for id 0.
        if (tmdbId == 0) return null
        return when (currentSource) {
            // For TV, each source encodes season and episode in its own way. For example, season
            // 2, episode 5 on the second source ends the path with /2/5.
            Source.SUPEREMBED -> if (mediaType == "tv") {
                "https://multiembed.mov/?video_id=${tmdbId}&tmdb=1&s=${currentSeason}&e=${currentEpisode}"
            } else {
                "https://multiembed.mov/?video_id=${tmdbId}&tmdb=1"
            }
            Source.VIDSRC -> if (mediaType == "tv") {
                "https://vidsrc.mov/embed/tv/$tmdbId/$currentSeason/$currentEpisode"
            } else {
                "https://vidsrc.mov/embed/movie/$tmdbId"
            }
            Source.TWOEMBED -> if (mediaType == "tv") {
                "https://www.2embed.cc/embedtv/${tmdbId}&s=${currentSeason}&e=${currentEpisode}"
            } else {
                "https://www.2embed.cc/embed/$tmdbId"
            }
        }
    }

    // =========================================================================
    // Temporadas de TV
    // =========================================================================

    private fun loadTvSeasons() {
        lifecycleScope.launch {
            // When the detail comes back null, the season bar stays visible with no adapters, and
            // playback keeps season 1, episode 1.
            val detail = MoviesRepository().getTvDetail(tmdbId) ?: return@launch
            // Filtrar temporada 0 (specials)
            seasons = detail.seasons.filter { it.seasonNumber > 0 }
            // With no regular seasons, neither spinner gets an adapter.
            if (seasons.isEmpty()) return@launch

            val seasonNames = seasons.map { it.name }
            spinnerSeason.adapter = ArrayAdapter(
                this@MoviePlayerActivity,
                android.R.layout.simple_spinner_item,
                seasonNames
            ).also { it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }

            // Cargar episodios de la primera temporada
            updateEpisodeSpinner(seasons[0].episodeCount)

            spinnerSeason.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                    // Here pos indexes seasons directly, which only holds because the adapter was
                    // built from this same list in the same order.
                    updateEpisodeSpinner(seasons[pos].episodeCount)
                }
                override fun onNothingSelected(p: AdapterView<*>?) {}
            }
        }
    }

    private fun updateEpisodeSpinner(count: Int) {
        // A count of 3 gives three labels numbered 1 to 3. A count of 0 or less gives an empty
        // range and an empty spinner.
        val episodes = (1..count).map { "Ép. $it" }
        spinnerEpisode.adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            episodes
        ).also { it.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }
    }

    // =========================================================================
    // UI helpers
    // =========================================================================

    private fun hideSystemUi() {
        // With immersive sticky, a swipe shows the bars only for a moment, and they hide again
        // without a reset.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        )
    }

    private fun showSystemUi() {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }

    // Botón de retroceso: si está en fullscreen de video, salir de fullscreen primero
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The container is visible only between onShowCustomView and onHideCustomView. Back first
        // leaves video fullscreen, then steps back through page history, and only then closes the
        // screen.
        if (fullscreenContainer.visibility == View.VISIBLE) {
            webView.webChromeClient?.onHideCustomView()
        } else if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume. It pauses what the WebView can pause safely.
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()
    }

    override fun onDestroy() {
        // destroy must be the WebView's last use, so it runs before super.onDestroy.
        webView.stopLoading()
        webView.destroy()
        super.onDestroy()
    }
}
