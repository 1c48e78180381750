/*
 * Fragment that shows MainViewModel's rows in a vertical list through HomeAdapter and opens the
 * player for a picked channel. It collects the view model's state only while its view is started:
 * a spinner for Loading, the rows for Success, and a single titled empty row for Error. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.qualelor.tv.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.qualelor.tv.databinding.FragmentHomeBinding
import com.qualelor.tv.ui.browse.BrowseRow
import com.qualelor.tv.ui.browse.BrowseUiState
import com.qualelor.tv.ui.browse.MainViewModel
import com.qualelor.tv.ui.player.PlayerActivity
import kotlinx.coroutines.launch

/** Home screen of MainActivity: favourites, history, then the backend's rows. */
class HomeFragment : Fragment() {

    /**
     * Null outside the view's lifetime. Reading binding then throws.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!
    /**
     * viewModels() scopes the view model to this fragment, so it survives a rotation but is not
     * shared with the activity.
     */
    private val viewModel: MainViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tapped channel goes straight to PlayerActivity, not to the detail screen.
        val homeAdapter = HomeAdapter { channel ->
            startActivity(PlayerActivity.intent(requireContext(), channel))
        }
        binding.contentRecycler.layoutManager = LinearLayoutManager(requireContext())
        binding.contentRecycler.adapter = homeAdapter

        // Uses the view's lifecycle rather than the fragment's, so collection ends before
        // onDestroyView clears the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view falls below STARTED and starts again when the
            // view returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    binding.progressBar.isVisible = state is BrowseUiState.Loading
                    when (state) {
                        is BrowseUiState.Loading -> Unit
                        is BrowseUiState.Success -> homeAdapter.setRows(state.rows)
                        // Shown as the title of an empty row, as the Leanback screens do.
                        is BrowseUiState.Error ->
                            homeAdapter.setRows(listOf(BrowseRow("error", "Erreur : ${state.message}", emptyList())))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, so a fragment kept in the back stack does not hold a destroyed
        // view.
        _binding = null
    }
}
