/*
 * Shows groups as clickable tiles in a RecyclerView, each with its name and channel count, and
 * forwards taps to the callback given at construction. setGroups replaces the whole list and
 * redraws every row, and each bound tile marks itself selected while it holds focus.
 */
package com.qualelor.tv.ui.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualelor.tv.data.model.Group
import com.qualelor.tv.databinding.ItemGroupTileBinding

class GroupTileAdapter(
    private val onClick: (Group) -> Unit
) : RecyclerView.Adapter<GroupTileAdapter.ViewHolder>() {

    private var groups: List<Group> = emptyList()

    /**
     * Keeps the given list by reference and refreshes all rows, not just the changed ones.
     */
    fun setGroups(list: List<Group>) {
        groups = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = groups.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val b = ItemGroupTileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(b, onClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(groups[position])
    }

    class ViewHolder(
        private val binding: ItemGroupTileBinding,
        private val onClick: (Group) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(group: Group) {
            binding.groupName.text  = group.name
            binding.groupCount.text = "${group.count} chaînes"
            // Listeners are set again on every bind, so a recycled holder reports the group it
            // currently shows.
            binding.root.setOnClickListener { onClick(group) }
            // Focus highlight — selected state follows focus
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                binding.root.isSelected = hasFocus
            }
        }
    }
}
