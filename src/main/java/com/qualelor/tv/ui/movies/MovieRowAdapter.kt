/*
 * Shows a vertical list of titled rows. Each row holds a horizontal RecyclerView of poster cards.
 * When a row is bound, it gets a fresh MovieCardAdapter that shares this adapter's click and focus
 * callbacks, so card events from every row reach the same handlers. setRows replaces all rows and
 * redraws them.
 */
package com.qualelor.tv.ui.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.qualelor.tv.R
import com.qualelor.tv.data.model.MediaItem
import com.qualelor.tv.data.model.MediaRow

/** Titled row of poster cards. */
class MovieRowAdapter(
    private val onItemClick: (MediaItem) -> Unit,
    private val onItemFocus: (MediaItem) -> Unit = {},
) : RecyclerView.Adapter<MovieRowAdapter.RowVH>() {

    private val rows = mutableListOf<MediaRow>()

    fun setRows(list: List<MediaRow>) {
        rows.clear(); rows.addAll(list)
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowVH = RowVH(
        LayoutInflater.from(parent.context).inflate(R.layout.item_movie_row, parent, false),
    )

    override fun onBindViewHolder(holder: RowVH, position: Int) = holder.bind(rows[position])

    override fun getItemCount() = rows.size

    inner class RowVH(view: View) : RecyclerView.ViewHolder(view) {
        private val rowTitle = view.findViewById<TextView>(R.id.row_title)
        private val rowList = view.findViewById<RecyclerView>(R.id.row_recycler)

        fun bind(row: MediaRow) {
            rowTitle.text = row.title
            // A new card adapter and layout manager are made on every bind, so a recycled row
            // never keeps the previous row's cards.
            val inner = MovieCardAdapter(onItemClick, onItemFocus)
            rowList.layoutManager = LinearLayoutManager(
                rowList.context, LinearLayoutManager.HORIZONTAL, false,
            )
            rowList.adapter = inner
            // Tells RecyclerView that changes to the adapter's contents don't resize the row,
            // which lets it skip re-measuring.
            rowList.setHasFixedSize(true)
            // Stops the horizontal row from passing nested scroll events to the surrounding list.
            rowList.isNestedScrollingEnabled = false
            // Items are filled only after the adapter is attached, and setItems triggers the first
            // draw.
            inner.setItems(row.items)
        }
    }
}
