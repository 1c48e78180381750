/*
 * Activity for one channel's details. The intent extras that putChannel writes are passed
 * unchanged to DetailFragment as its arguments.
 */
package com.qualelor.tv.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.databinding.ActivityDetailBinding
import com.qualelor.tv.ui.player.putChannel

/** Channel detail: hosts DetailFragment, which reads the channel_* extras as its arguments. */
class DetailActivity : FragmentActivity() {

    companion object {
        /**
         * Builds the intent through putChannel, so the extras use the same channel_* keys that
         * PlayerActivity reads.
         */
        fun intent(context: Context, channel: Channel) = Intent(context, DetailActivity::class.java).putChannel(channel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Skipped after a recreate, because the restored fragment keeps its arguments.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(binding.detailContainer.id, DetailFragment().apply { arguments = intent.extras })
                .commit()
        }
    }
}
