/*
 * Activity that inflates its layout and places ExploreFragment in the explore container.
 */
package com.qualelor.tv.ui.explore

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.qualelor.tv.databinding.ActivityExploreBinding

/** Explore by source: hosts ExploreFragment. */
class ExploreActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityExploreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Only the first creation adds the fragment. A recreated activity gets it back from saved
        // state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.exploreContainer.id, ExploreFragment())
                .commit()
        }
    }
}
