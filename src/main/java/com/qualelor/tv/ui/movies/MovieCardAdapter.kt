/*
 * Shows a list of media items as poster cards in a RecyclerView. Each card shows the title, the
 * year and an optional star rating, and loads the poster through Glide with center-crop and
 * rounded corners. Clicks and focus gains are passed to the callbacks the caller supplies. A
 * focused card scales up and lifts, then eases back when it loses focus. Callers replace the whole
 * list through setItems, which redraws every card.
 */
package com.qualelor.tv.ui.movies

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.qualelor.tv.R
import com.qualelor.tv.data.model.MediaItem

/** Poster card for movies and TV. */
class MovieCardAdapter(
    private val onItemClick: (MediaItem) -> Unit,
    private val onItemFocus: (MediaItem) -> Unit = {},
) : RecyclerView.Adapter<MovieCardAdapter.VH>() {

    // Owned copy: setItems copies the contents in, so later changes to the caller's list don't
    // show here until setItems runs again.
    private val items = mutableListOf<MediaItem>()

    // Replaces everything and requests a full redraw with no diffing; an empty list leaves no
    // cards.
    fun setItems(list: List<MediaItem>) {
        items.clear(); items.addAll(list)
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(
        LayoutInflater.from(parent.context).inflate(R.layout.item_movie_card, parent, false),
    )

    override fun onBindViewHolder(holder: VH, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        private val poster = view.findViewById<ImageView>(R.id.movie_poster)
        private val title = view.findViewById<TextView>(R.id.movie_title)
        private val year = view.findViewById<TextView>(R.id.movie_year)
        private val rating = view.findViewById<TextView>(R.id.movie_rating)

        fun bind(item: MediaItem) {
            title.text = item.title
            year.text = item.year ?: ""
            // A rating of zero or below hides the view entirely. Otherwise one decimal is shown,
            // for example 7.46 becomes "★ 7.5", and the decimal separator follows the default
            // locale.
            rating.visibility = if (item.rating > 0) View.VISIBLE else View.GONE
            rating.text = if (item.rating > 0) "★ ${"%.1f".format(item.rating)}" else ""

            // Converts 10dp to pixels, so a density of 2.0 gives 20px corners.
            val cornerPx = (10 * poster.resources.displayMetrics.density).toInt()
            // A null or blank URL skips Glide and shows the logo directly. Failed loads also fall
            // back to the logo.
            if (!item.posterUrl.isNullOrBlank()) {
                Glide.with(poster.context)
                    .load(item.posterUrl)
                    .transform(CenterCrop(), RoundedCorners(cornerPx))
                    .placeholder(R.drawable.logo_qualelor)
                    .error(R.drawable.logo_qualelor)
                    .into(poster)
            } else {
                poster.setImageResource(R.drawable.logo_qualelor)
            }

            // Listeners are set again on every bind, so a recycled holder reports the item it
            // currently shows.
            itemView.setOnClickListener { onItemClick(item) }
            // Gaining focus grows the card to 1.12x and lifts it by 12 over 160 ms. Losing focus
            // animates it back to 1.0 and 0.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                itemView.animate()
                    .scaleX(if (hasFocus) 1.12f else 1.0f)
                    .scaleY(if (hasFocus) 1.12f else 1.0f)
                    .translationZ(if (hasFocus) 12f else 0f)
                    .setDuration(160).start()
                // The callback fires only when focus is gained, not when it is lost.
                if (hasFocus) onItemFocus(item)
            }
        }
    }
}
