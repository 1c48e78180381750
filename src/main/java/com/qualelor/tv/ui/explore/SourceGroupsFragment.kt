/*
 * Shows a three-column grid of group tiles for one source, loaded from ChannelRepository once the
 * view exists. The arguments set by newInstance feed lazily read properties. The "all" slug
 * becomes an empty filter, and that same filter goes to MainActivity when a tile is tapped, so the
 * group's channels use it too. The binding is valid only between onCreateView and onDestroyView.
 */
package com.qualelor.tv.ui.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.qualelor.tv.MainActivity
import com.qualelor.tv.data.repository.ChannelRepository
import com.qualelor.tv.databinding.FragmentSourceGroupsBinding
import kotlinx.coroutines.launch

/**
 * Shows the groups of a single source.
 * Parameterized via factory newInstance(sourceSlug, displayName).
 */
class SourceGroupsFragment : Fragment() {

    private var _binding: FragmentSourceGroupsBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private lateinit var groupAdapter: GroupTileAdapter

    private val sourceSlug: String by lazy {
        // Missing arguments give an empty slug, so the request matches the one made for "all".
        arguments?.getString(ARG_SOURCE) ?: ""
    }
    private val displayName: String by lazy {
        arguments?.getString(ARG_DISPLAY_NAME) ?: "Explorer"
    }
    // The "all" source is requested with an empty source filter, for its groups and their channels.
    private val apiSource: String by lazy { if (sourceSlug == "all") "" else sourceSlug }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSourceGroupsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.sourceTitle.text = displayName
        binding.btnBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        groupAdapter = GroupTileAdapter { group ->
            val activity = requireActivity()
            // Taps do nothing when another activity hosts this fragment.
            if (activity is MainActivity) {
                activity.showGroupChannels(apiSource, group.name)
            }
        }

        binding.groupsRecycler.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = groupAdapter
        }

        loadGroups()
    }

    private fun loadGroups() {
        binding.progressBar.visibility = View.VISIBLE
        binding.emptyText.visibility = View.GONE

        // Tied to the view lifecycle, so the load is cancelled along with the view rather than
        // outliving it.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val groups = ChannelRepository().getGroups(apiSource)
                groupAdapter.setGroups(groups)
                // For example, 12 groups gives the label "12 groupes".
                binding.groupCount.text = "${groups.size} groupes"
                binding.emptyText.visibility = if (groups.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                // Any failure only shows the empty text, so earlier tiles and the count label stay
                // unchanged.
                binding.emptyText.visibility = View.VISIBLE
            } finally {
                // Hides the spinner whether the load succeeded or failed.
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    companion object {
        private const val ARG_SOURCE = "arg_source"
        private const val ARG_DISPLAY_NAME = "arg_display_name"

        /**
         * The values go into the arguments bundle, so they are still there when the system
         * recreates the fragment.
         */
        fun newInstance(sourceSlug: String, displayName: String) =
            SourceGroupsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SOURCE, sourceSlug)
                    putString(ARG_DISPLAY_NAME, displayName)
                }
            }
    }
}
