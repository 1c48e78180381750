/*
 * Lists Xtream streams with their name and a remotely loaded logo, and hands the tapped stream to
 * the callback. The owner swaps the whole list through setChannels, and each holder shows one
 * stream per bind.
 */
package com.qualelor.tv.ui.xtream

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.qualelor.tv.R
import com.qualelor.tv.data.model.XtreamStream
import com.qualelor.tv.databinding.ItemXtreamChannelBinding

class XtreamChannelAdapter(
    private val onClick: (XtreamStream) -> Unit,
) : RecyclerView.Adapter<XtreamChannelAdapter.ViewHolder>() {

    private var channels: List<XtreamStream> = emptyList()

    /**
     * Replaces the list reference and triggers a full rebind, with no diffing, so every visible
     * row reloads its logo.
     */
    fun setChannels(list: List<XtreamStream>) {
        channels = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = channels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemXtreamChannelBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(channels[position])
    }

    class ViewHolder(
        private val binding: ItemXtreamChannelBinding,
        private val onClick: (XtreamStream) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(stream: XtreamStream) {
            binding.channelName.text = stream.name

            // The same drawable is used while loading and after a failed load, so a broken or
            // missing logo looks like one that is still loading. Glide ties the request to the
            // view's context and clears the previous load when a recycled row is bound again.
            Glide.with(binding.channelLogo.context)
                .load(stream.streamIcon)
                .placeholder(R.drawable.placeholder_channel)
                .error(R.drawable.placeholder_channel)
                .into(binding.channelLogo)

            // Set again on each bind so a reused holder reports the stream it now shows.
            binding.root.setOnClickListener { onClick(stream) }
        }
    }
}
