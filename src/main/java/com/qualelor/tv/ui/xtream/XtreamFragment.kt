/*
 * Runs a screen for connecting to an Xtream Codes account and browsing its live or VOD categories
 * and streams. The view model owns all screen state: click handlers only call view model methods,
 * and each emitted XtreamUiState is drawn in full by render, which shows the form, category grid
 * or channel grid according to step. Adapters must be created before state collection starts,
 * because render writes to all three on every emission. Picking a stream starts PlayerActivity
 * with its URL and details as extras.
 */
package com.qualelor.tv.ui.xtream

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualelor.tv.R
import com.qualelor.tv.data.model.XtreamStream
import com.qualelor.tv.databinding.FragmentXtreamBinding
import com.qualelor.tv.ui.player.PlayerActivity
import kotlinx.coroutines.launch

class XtreamFragment : Fragment() {

    private var _binding: FragmentXtreamBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = _binding!!
    private val viewModel: XtreamViewModel by viewModels()

    private lateinit var categoryAdapter: XtreamCategoryAdapter
    private lateinit var channelAdapter: XtreamChannelAdapter
    private lateinit var profileAdapter: XtreamProfileAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentXtreamBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The order matters: setupAdapters must run before observeState, since render calls the
     * lateinit adapters and would fail if they were not yet assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAdapters()
        setupForm()
        setupTabs()
        setupBackNavigation()
        observeState()
    }

    private fun setupAdapters() {
        profileAdapter = XtreamProfileAdapter(
            onConnect = { viewModel.connectWithProfile(it) },
            onDelete = { viewModel.deleteProfile(it.id) },
        )
        binding.profilesRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = profileAdapter
        }

        // The isVod lambda reads the current state each time it is called, so the adapter follows
        // tab switches without being rebuilt.
        categoryAdapter = XtreamCategoryAdapter(
            isVod   = { viewModel.uiState.value.isVod },
            onClick = { viewModel.openCategory(it.categoryId, it.categoryName) },
        )
        binding.categoriesRecycler.apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = categoryAdapter
        }

        channelAdapter = XtreamChannelAdapter(onClick = ::openPlayer)
        binding.channelsRecycler.apply {
            layoutManager = GridLayoutManager(requireContext(), 6)
            adapter = channelAdapter
        }
    }

    private fun setupForm() {
        binding.btnConnect.setOnClickListener {
            viewModel.connect(
                name     = binding.inputName.text.toString(),
                host     = binding.inputHost.text.toString(),
                username = binding.inputUsername.text.toString(),
                password = binding.inputPassword.text.toString(),
            )
        }
    }

    private fun setupTabs() {
        binding.tabLive.setOnClickListener { viewModel.switchTab(false) }
        binding.tabVod.setOnClickListener  { viewModel.switchTab(true) }
    }

    private fun setupBackNavigation() {
        binding.btnBack.setOnClickListener {
            when (viewModel.uiState.value.step) {
                // On the form step, back leaves the screen through the activity's dispatcher;
                // other steps go back one level inside the view model, and any other step value
                // does nothing.
                XtreamStep.FORM       -> requireActivity().onBackPressedDispatcher.onBackPressed()
                XtreamStep.CATEGORIES -> viewModel.backToForm()
                XtreamStep.CHANNELS   -> viewModel.backToCategories()
                else                  -> Unit
            }
        }
        binding.btnChangeAccount.setOnClickListener { viewModel.backToForm() }
        binding.btnBackCategories.setOnClickListener { viewModel.backToCategories() }
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is tied to the view
            // lifecycle, so it stops before onDestroyView clears _binding.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state -> render(state) }
            }
        }
    }

    /**
     * Rewrites every view from the state on each emission, with no diffing, so it can be called
     * any number of times with the same state.
     */
    private fun render(state: XtreamUiState) {
        // Visibility
        binding.btnChangeAccount.isVisible  = state.step != XtreamStep.FORM
        binding.formContainer.isVisible     = state.step == XtreamStep.FORM
        binding.categoriesContainer.isVisible = state.step == XtreamStep.CATEGORIES
        binding.channelsContainer.isVisible = state.step == XtreamStep.CHANNELS

        // Header title
        binding.screenTitle.text = when (state.step) {
            XtreamStep.CHANNELS -> state.activeCategoryName
            else                -> "Xtream Codes"
        }

        // Saved profiles
        binding.savedProfilesLabel.isVisible = state.savedProfiles.isNotEmpty()
        binding.profilesRecycler.isVisible   = state.savedProfiles.isNotEmpty()
        // Lists are handed to the adapters even while their containers are hidden, so they are
        // already filled when the step changes.
        profileAdapter.setProfiles(state.savedProfiles)

        // Error
        binding.errorText.isVisible = state.error != null && state.step == XtreamStep.FORM
        // Sets the text to empty when error is null, so an old message does not remain.
        binding.errorText.text      = state.error ?: ""

        // Loading button
        val formLoading = state.loading && state.step == XtreamStep.FORM
        binding.connectProgress.isVisible = formLoading
        // One loading flag serves all steps; its step decides which spinner shows. For example,
        // loading in CATEGORIES shows categoriesProgress and keeps the connect button enabled.
        binding.btnConnectLabel.text      = if (formLoading) "Connexion en cours…" else "Se connecter"
        binding.btnConnect.isEnabled      = !formLoading

        // Tabs
        binding.tabLive.isSelected = !state.isVod
        binding.tabVod.isSelected  = state.isVod
        binding.tabLive.setTextColor(ContextCompat.getColor(requireContext(),
            if (!state.isVod) R.color.text_primary else R.color.text_secondary))
        binding.tabVod.setTextColor(ContextCompat.getColor(requireContext(),
            if (state.isVod) R.color.text_primary else R.color.text_secondary))

        // Categories
        val catLoading = state.loading && state.step == XtreamStep.CATEGORIES
        binding.categoriesProgress.isVisible  = catLoading
        // While loading, both the grid and the empty message are hidden; after loading, exactly
        // one of them shows, depending on whether the list is empty.
        binding.categoriesRecycler.isVisible  = !catLoading && state.categories.isNotEmpty()
        binding.categoriesEmpty.isVisible     = !catLoading && state.categories.isEmpty()
        categoryAdapter.setCategories(state.categories)

        // Channels
        binding.categoryTitle.text      = state.activeCategoryName
        val chLoading = state.loading && state.step == XtreamStep.CHANNELS
        binding.channelsProgress.isVisible  = chLoading
        binding.channelsRecycler.isVisible  = !chLoading && state.channels.isNotEmpty()
        binding.channelsEmpty.isVisible     = !chLoading && state.channels.isEmpty()
        channelAdapter.setChannels(state.channels)
    }

    private fun openPlayer(stream: XtreamStream) {
        val url = viewModel.streamUrlFor(stream)
        val intent = Intent(requireContext(), PlayerActivity::class.java).apply {
            // The stream id is sent negated, so stream 42 arrives as channel_id -42.
            putExtra("channel_id",       -stream.streamId)
            putExtra("channel_name",     stream.name)
            putExtra("channel_url",      url)
            // A missing icon is sent as an empty string, never as null.
            putExtra("channel_logo",     stream.streamIcon ?: "")
            putExtra("channel_group",    "Xtream Codes")
            putExtra("channel_category", "")
        }
        startActivity(intent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references while the fragment itself may remain alive.
        _binding = null
    }
}
