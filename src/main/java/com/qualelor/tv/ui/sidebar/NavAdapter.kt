/*
 * RecyclerView adapter for the sidebar. Each NavItem shows its icon and label, and the row whose
 * id equals selectedId is marked as selected. A click only passes the item to onClick; the caller
 * moves the highlight with setSelected.
 */
package com.qualelor.tv.ui.sidebar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualelor.tv.databinding.ItemNavBinding

class NavAdapter(
    private val items: List<NavItem>,
    private val onClick: (NavItem) -> Unit,
) : RecyclerView.Adapter<NavAdapter.ViewHolder>() {

    /**
     * Null until setSelected is first called, so no row starts highlighted.
     */
    private var selectedId: String? = null

    /** Moves the highlight to the item with [id]; only the old and the new rows are rebound. */
    fun setSelected(id: String) {
        // Looked up before selectedId changes; gives -1 when nothing was selected.
        val old = items.indexOfFirst { it.id == selectedId }
        selectedId = id
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(items.indexOfFirst { it.id == id })
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        ItemNavBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.navIcon.setImageResource(item.iconRes)
        holder.binding.navLabel.text = item.label
        // Set on every bind, so a recycled row loses any old highlight.
        holder.binding.root.isSelected = item.id == selectedId
        // A new listener on each bind points at the item now in this position.
        holder.binding.root.setOnClickListener { onClick(item) }
    }

    class ViewHolder(val binding: ItemNavBinding) : RecyclerView.ViewHolder(binding.root)
}
