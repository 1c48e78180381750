/*
 * Builds a vertical list of titled rows, each with its own horizontal channel list. setRows
 * replaces all rows and redraws them. Each row holder creates one inner adapter and fills it with
 * that row's channels on bind. A click on any card in any row goes to the one onChannelClick given
 * to HomeAdapter.
 */
package com.qualelor.tv.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qualelor.tv.data.model.Channel
import com.qualelor.tv.databinding.ItemChannelRowBinding
import com.qualelor.tv.ui.browse.BrowseRow

class HomeAdapter(
    private val onChannelClick: (Channel) -> Unit
) : RecyclerView.Adapter<HomeAdapter.RowViewHolder>() {

    private var rows: List<BrowseRow> = emptyList()

    fun setRows(list: List<BrowseRow>) {
        rows = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val binding = ItemChannelRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RowViewHolder(binding, onChannelClick)
    }

    override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
        holder.bind(rows[position])
    }

    class RowViewHolder(
        private val binding: ItemChannelRowBinding,
        private val onChannelClick: (Channel) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        // One shared adapter for the inner channelsRecycler — avoids re-creating
        // an adapter on every bind.
        private val rowAdapter = ChannelRowAdapter(onChannelClick)

        /**
         * Runs once per holder, so the layout manager and inner adapter exist before the first
         * bind.
         */
        init {
            binding.channelsRecycler.layoutManager =
                LinearLayoutManager(binding.channelsRecycler.context, RecyclerView.HORIZONTAL, false)
            binding.channelsRecycler.adapter = rowAdapter
            // ChannelRowAdapter uses only the default view type 0, so each row's pool keeps at
            // most 10 spare cards.
            binding.channelsRecycler.recycledViewPool.setMaxRecycledViews(0, 10) // limit pooled views per row
        }

        fun bind(row: BrowseRow) {
            binding.rowTitle.text = row.title
            // Shows the row's channel count; a row of 12 channels displays "12".
            binding.rowCount.text = row.channels.size.toString()
            // When a holder is reused for another row, this swaps the inner list and redraws all
            // its cards.
            rowAdapter.setChannels(row.channels)
        }
    }
}
