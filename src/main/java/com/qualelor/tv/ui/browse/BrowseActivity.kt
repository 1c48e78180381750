/*
 * Activity that places MainFragment over its whole content area.
 */
package com.qualelor.tv.ui.browse

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** The Leanback catalogue's start: shows MainFragment. */
class BrowseActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation. After a recreate, the fragment manager restores
        // MainFragment itself, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MainFragment()).commit()
        }
    }
}
