/*
 * Shows the films screen by inflating the activity layout and placing a MoviesFragment in its
 * container, but only when the activity is first created.
 */
package com.qualelor.tv.ui.movies

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.qualelor.tv.databinding.ActivityMoviesBinding

/** Films & Séries: hosts MoviesFragment. */
class MoviesActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMoviesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A recreated activity gets its fragment back from the saved state, so replacing it here
        // would drop that fragment and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.moviesContainer.id, MoviesFragment())
                .commit()
        }
    }
}
