/*
 * Shows the channels of one group from one source. newInstance stores the source and group in the
 * arguments, which are read lazily and passed to ChannelBrowseViewModel.load each time the view is
 * created. observeData collects uiState while the view is at least STARTED, toggling the progress
 * bar and handing successful rows to HomeAdapter. Tapping a channel starts PlayerActivity with
 * that channel's fields as extras. The binding exists only between onCreateView and onDestroyView.
 */
package com.qualelor.tv.ui.channelbrowse

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.databinding.FragmentGroupChannelsBinding
import com.qualelor.tv.ui.home.HomeAdapter
import com.qualelor.tv.ui.player.PlayerActivity
import kotlinx.coroutines.launch

/**
 * Лёгкий экран списка каналов конкретной группы.
 */
class GroupChannelsFragment : Fragment() {

    private var _binding: FragmentGroupChannelsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every access must happen while
     * the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Missing arguments become empty strings rather than null, so the title and load still receive
     * a value.
     */
    private val source: String by lazy { arguments?.getString(ARG_SOURCE).orEmpty() }
    private val group: String by lazy { arguments?.getString(ARG_GROUP).orEmpty() }

    private val viewModel: ChannelBrowseViewModel by viewModels()
    private lateinit var homeAdapter: HomeAdapter

    companion object {
        private const val ARG_SOURCE = "arg_source"
        private const val ARG_GROUP = "arg_group"

        fun newInstance(source: String, group: String) = GroupChannelsFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SOURCE, source)
                putString(ARG_GROUP, group)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGroupChannelsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.groupTitle.text = group

        binding.btnBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        homeAdapter = HomeAdapter { channel -> openPlayer(channel) }
        binding.channelsRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = homeAdapter
            setHasFixedSize(false)
        }

        // Загружаем каналы нужной группы
        viewModel.load(source, group)
        // Collection starts after load has been requested, and onViewCreated runs again when the
        // view is recreated from the back stack, so load is requested again too.
        observeData()
    }

    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collector is cancelled when the view drops below STARTED and relaunched on
            // return, so the binding is not touched while the view is stopped or destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        is ChannelBrowseUiState.Loading -> {
                            binding.progressBar.visibility = View.VISIBLE
                        }
                        is ChannelBrowseUiState.Success -> {
                            binding.progressBar.visibility = View.GONE
                            homeAdapter.setRows(state.rows)
                        }
                        is ChannelBrowseUiState.Error -> {
                            // An error only hides the spinner; rows set by an earlier success stay
                            // in the adapter.
                            binding.progressBar.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun openPlayer(channel: Channel) {
        startActivity(Intent(requireContext(), PlayerActivity::class.java).apply {
            putExtra("channel_id", channel.id)
            putExtra("channel_name", channel.name)
            putExtra("channel_url", channel.url)
            // Null optional fields are sent as empty strings, so each key always carries a String
            // extra.
            putExtra("channel_logo", channel.logoUrl ?: "")
            putExtra("channel_group", channel.group ?: "")
            putExtra("channel_category", channel.category ?: "")
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold destroyed views, for example
        // while it sits on the back stack.
        _binding = null
    }
}
