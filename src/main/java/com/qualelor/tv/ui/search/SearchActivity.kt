/*
 * Activity that fills its whole content area with SearchFragment.
 */
package com.qualelor.tv.ui.search

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** Search: hosts SearchFragment. */
class SearchActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; a recreated activity restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, SearchFragment()).commit()
        }
    }
}
