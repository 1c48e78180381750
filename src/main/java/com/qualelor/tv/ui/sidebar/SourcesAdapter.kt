/*
 * Shows sources as icon-and-label rows and reports a tapped source through the callback. The list
 * lives in one field that updateSources replaces whole, and each bind reads it by position.
 */
package com.qualelor.tv.ui.sidebar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualelor.tv.data.model.Source
import com.qualelor.tv.databinding.ItemSourceBinding

class SourcesAdapter(
    private var sources: List<Source>,
    private val onClick: (Source) -> Unit,
) : RecyclerView.Adapter<SourcesAdapter.ViewHolder>() {

    fun updateSources(list: List<Source>) {
        sources = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = sources.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemSourceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val source = sources[position]
        holder.binding.sourceIcon.setImageResource(source.iconRes)
        holder.binding.sourceLabel.text = source.displayName
        // The listener is set again on every bind. A recycled row therefore calls back with the
        // source it shows now, not the one it held first.
        holder.binding.root.setOnClickListener { onClick(source) }
    }

    class ViewHolder(val binding: ItemSourceBinding) : RecyclerView.ViewHolder(binding.root)
}
