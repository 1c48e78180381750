/*
 * Shows Xtream categories as clickable rows and reports the tapped category through the callback.
 * The owner pushes each new list with setCategories, and every row asks the isVod lambda at bind
 * time whether to draw a movie or a signal icon.
 */
package com.qualelor.tv.ui.xtream

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.qualelor.tv.R
import com.qualelor.tv.data.model.XtreamCategory
import com.qualelor.tv.databinding.ItemXtreamCategoryBinding

class XtreamCategoryAdapter(
    private val isVod: () -> Boolean,
    private val onClick: (XtreamCategory) -> Unit,
) : RecyclerView.Adapter<XtreamCategoryAdapter.ViewHolder>() {

    private var categories: List<XtreamCategory> = emptyList()

    /**
     * Keeps the caller's list reference and redraws every row, since no diff is computed.
     */
    fun setCategories(list: List<XtreamCategory>) {
        categories = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = categories.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemXtreamCategoryBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Each holder gets the lambdas rather than a fixed flag, so the icon follows the current
        // mode whenever a row is rebound.
        return ViewHolder(binding, isVod, onClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    class ViewHolder(
        private val binding: ItemXtreamCategoryBinding,
        private val isVod: () -> Boolean,
        private val onClick: (XtreamCategory) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(category: XtreamCategory) {
            binding.categoryName.text = category.categoryName
            // The count is hidden on every bind, so no holder ever shows one.
            binding.categoryCount.visibility = View.GONE
            binding.categoryIcon.setImageResource(
                if (isVod()) R.drawable.ic_movie else R.drawable.ic_signal
            )
            // Replaced on each bind so a recycled row reports its current category, not an earlier
            // one.
            binding.root.setOnClickListener { onClick(category) }
        }
    }
}
