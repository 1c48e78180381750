/*
 * Shows one row of channel cards and passes a clicked channel to the supplied callback.
 * setChannels replaces the whole list and redraws every card. onCreateViewHolder inflates a card
 * and gives its holder the same callback. onBindViewHolder then fills that card from the list by
 * position.
 */
package com.qualelor.tv.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qualelor.tv.R
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.databinding.ItemChannelCardBinding

class ChannelRowAdapter(
    private val onChannelClick: (Channel) -> Unit
) : RecyclerView.Adapter<ChannelRowAdapter.ViewHolder>() {

    private var channels: List<Channel> = emptyList()

    fun setChannels(list: List<Channel>) {
        channels = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChannelCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, onChannelClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(channels[position])
    }

    class ViewHolder(
        private val binding: ItemChannelCardBinding,
        private val onChannelClick: (Channel) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(channel: Channel) {
            binding.channelName.text   = channel.name
            // The subtitle falls back from group to category to empty text; with group null and
            // category "News", the card shows "News".
            binding.currentShow.text   = channel.group ?: channel.category ?: ""
            // Cleared on every bind, so a reused card shows no leftover next-show text or
            // progress.
            binding.nextShow.text      = ""
            binding.progressBar.progress = 0

            // Comparing with true means a null isOnline counts as offline and hides the badge.
            binding.badgeLive.visibility =
                if (channel.isOnline == true) View.VISIBLE else View.GONE

            // The app logo shows while the image loads and also replaces it when loading fails.
            Glide.with(binding.channelThumbnail)
                .load(channel.logoUrl)
                .centerInside()
                .placeholder(R.drawable.logo_qualelor)
                .error(R.drawable.logo_qualelor)
                .into(binding.channelThumbnail)

            binding.root.setOnClickListener { onChannelClick(channel) }

            // The overlay is visible only while this card holds focus, and the listener is
            // replaced on each bind.
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                binding.playOverlay.visibility = if (hasFocus) View.VISIBLE else View.GONE
            }
        }
    }
}
