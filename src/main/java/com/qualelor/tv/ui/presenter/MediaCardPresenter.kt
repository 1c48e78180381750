/*
 * Leanback presenter that draws a MediaItem as a portrait poster card, titled with its name and
 * labelled with its kind and year.
 */
package com.qualelor.tv.ui.presenter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.qualelor.tv.R
import com.qualelor.tv.data.model.MediaItem

/** Poster card for a film or series found by the search. */
class MediaCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val density = parent.context.resources.displayMetrics.density
        return ViewHolder(ImageCardView(parent.context).apply {
            // A 140 × 210 dp poster in a 2:3 portrait shape; at density 1.5 that is 210 × 315 px.
            setMainImageDimensions((140 * density).toInt(), (210 * density).toInt())
            setInfoAreaBackgroundColor(ContextCompat.getColor(context, R.color.bg_surface))
            isFocusable = true
            isFocusableInTouchMode = true
        })
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val media = item as MediaItem
        val card = viewHolder.view as ImageCardView
        card.titleText = media.title
        // mediaType "tv" reads Série and any other value reads Film. A year is added after a dot,
        // so a 2019 series shows "Série · 2019" and a film without a year shows only "Film".
        card.contentText = listOfNotNull(if (media.mediaType == "tv") "Série" else "Film", media.year).joinToString(" · ")
        // A poster that fails to load shows the app logo instead.
        Glide.with(card.context)
            .load(media.posterUrl)
            .placeholder(R.drawable.logo_qualelor)
            .error(R.drawable.logo_qualelor)
            .into(card.mainImageView)
    }

    /**
     * Clears the poster, so a recycled card does not show the previous item's image.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).mainImage = null
    }
}
