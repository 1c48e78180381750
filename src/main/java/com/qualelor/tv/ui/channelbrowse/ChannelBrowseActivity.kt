package com.qualelor.tv.ui.channelbrowse

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.qualelor.tv.R

/**
 * Mini-BrowseActivity displaying channels for a given source + group.
 *
 * Hosts a ChannelBrowseFragment showing the channel rows.
 *
 * Intent extras:
 *   - source: String
 *   - group: String (selected group name)
 */
class ChannelBrowseActivity : FragmentActivity() {

    companion object {
        const val EXTRA_SOURCE = "extra_source"
        const val EXTRA_GROUP = "extra_group"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel_browse)

        // On recreation the FragmentManager restores the existing fragment itself; adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            // Missing extras become empty strings rather than null, and are passed on to the
            // fragment unchanged.
            val source = intent.getStringExtra(EXTRA_SOURCE) ?: ""
            val group = intent.getStringExtra(EXTRA_GROUP) ?: ""

            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.channel_browse_container,
                    ChannelBrowseFragment.newInstance(source, group)
                )
                .commit()
        }
    }
}
