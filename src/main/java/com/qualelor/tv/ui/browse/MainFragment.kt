package com.qualelor.tv.ui.browse

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.qualelor.tv.R
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.ui.detail.DetailActivity
import com.qualelor.tv.ui.explore.ExploreActivity
import com.qualelor.tv.ui.presenter.ChannelCardPresenter
import com.qualelor.tv.ui.search.SearchActivity
import kotlinx.coroutines.launch

/**
 * Écran principal (catalogue) de QualeLor, basé sur BrowseSupportFragment Leanback.
 *
 * Affiche une ligne d'accès à l'exploration par source, puis des [ListRow]s
 * organisées par catégorie, une recherche et un état de chargement / erreur
 * avec nouvel essai automatique.
 */
class MainFragment : BrowseSupportFragment() {

    private val viewModel: MainViewModel by viewModels()
    private val rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
    /**
     * Fixed header id for the explore row. Category rows build their headers from the title alone.
     */
    private val EXPLORE_ROW_ID = Long.MAX_VALUE

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBrowseStyle()
        setupEventListeners()
        observeData()
    }

    /**
     * Configure le style global de BrowseSupportFragment.
     * - En-têtes visibles par défaut
     * - Adapteur principal des lignes
     * - Couleur d'accentuation
     */
    private fun setupBrowseStyle() {
        title = getString(R.string.app_name)
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        adapter = rowsAdapter

        // Couleur d'accentuation
        brandColor = ContextCompat.getColor(requireContext(), R.color.accent)
        searchAffordanceColor = ContextCompat.getColor(requireContext(), R.color.accent)
    }

    /**
     * Configure les écouteurs d'événements (clic sur carte, recherche).
     */
    private fun setupEventListeners() {
        // Channel cards open the detail screen. A String item only acts when it equals
        // EXPLORE_ACTION, and any other item is ignored.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            when (item) {
                is Channel -> openDetail(item)
                is String -> if (item == EXPLORE_ACTION) openExplore()
            }
        }

        setOnSearchClickedListener(View.OnClickListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        })
    }

    /**
     * Observe les données du ViewModel et met à jour l'UI en conséquence.
     */
    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection is cancelled when the view drops below STARTED and restarts when it
                // returns. Being tied to the view lifecycle, it stops once the view is destroyed.
                viewModel.uiState.collect { state ->
                    when (state) {
                        is BrowseUiState.Loading -> {
                            progressBarManager.show()
                        }
                        is BrowseUiState.Success -> {
                            renderRows(state.rows)
                        }
                        is BrowseUiState.Error -> {
                            showError(state.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * Génère les ListRows à partir des BrowseRows.
     *
     * @param rows Liste des lignes à afficher (header + cartes chaîne)
     */
    private fun renderRows(rows: List<BrowseRow>) {
        // Each Success rebuilds every row from scratch rather than appending, so the explore row
        // always stays first.
        rowsAdapter.clear()

        // Ligne "Explorer par source" en tête
        val exploreAdapter = ArrayObjectAdapter(ExploreActionPresenter())
        exploreAdapter.add(EXPLORE_ACTION)
        rowsAdapter.add(ListRow(HeaderItem(EXPLORE_ROW_ID, "Explorer par source"), exploreAdapter))

        for (row in rows) {
            val cardAdapter = ArrayObjectAdapter(ChannelCardPresenter())
            // Inserting at index 0 of an empty adapter keeps the channel order. An empty channel
            // list still gives a row with a header and no cards.
            cardAdapter.addAll(0, row.channels)
            val listRow = ListRow(HeaderItem(row.title), cardAdapter)
            rowsAdapter.add(listRow)
        }

        // Hidden only after the rows are added, since Loading shows the bar.
        progressBarManager.hide()
    }

    /**
     * Affiche l'état d'erreur puis relance le chargement.
     *
     * @param message Message d'erreur à afficher
     */
    private fun showError(message: String) {
        progressBarManager.hide()
        rowsAdapter.clear()

        // Ligne d'erreur
        val errorAdapter = ArrayObjectAdapter(ChannelCardPresenter())
        // The empty adapter leaves a row made only of its header, which carries the message. A
        // retry follows after 5000 ms, and if there is no view, no retry is posted.
        rowsAdapter.add(ListRow(HeaderItem("Erreur : $message"), errorAdapter))

        // Réessayer automatiquement après 5 secondes
        view?.postDelayed({ viewModel.loadBrowseData() }, 5000)
    }

    /** Ouvre l'écran de détail pour la chaîne sélectionnée. */
    private fun openDetail(channel: Channel) {
        val intent = Intent(requireContext(), DetailActivity::class.java).apply {
            putExtra("channel_id", channel.id)
            putExtra("channel_name", channel.name)
            putExtra("channel_url", channel.url)
            // Null optional fields go out as an empty string, so the extra is always present.
            putExtra("channel_logo", channel.logoUrl ?: "")
            putExtra("channel_group", channel.group ?: "")
            putExtra("channel_category", channel.category ?: "")
        }
        startActivity(intent)
    }

    /** Ouvre l'écran d'exploration par source. */
    private fun openExplore() {
        startActivity(Intent(requireContext(), ExploreActivity::class.java))
    }

    companion object {
        /**
         * The single item in the explore row, also matched by the click listener.
         */
        const val EXPLORE_ACTION = "EXPLORE"
    }
}
