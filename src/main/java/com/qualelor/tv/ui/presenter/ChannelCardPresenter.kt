/*
 * Leanback presenter that draws a Channel as an ImageCardView: a 200 × 112 dp image area, the name
 * as the title and the group or category below it. Glide loads the logo.
 */
package com.qualelor.tv.ui.presenter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.qualelor.tv.R
import com.qualelor.tv.data.model.Channel

class ChannelCardPresenter : Presenter() {

    companion object {
        private const val CARD_WIDTH_DP  = 200
        private const val CARD_HEIGHT_DP = 112
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // Converts dp to pixels, so at density 2.0 the image is 400 × 224 px.
        val density = parent.context.resources.displayMetrics.density
        return ViewHolder(
            ImageCardView(parent.context).apply {
                setMainImageDimensions(
                    (CARD_WIDTH_DP  * density).toInt(),
                    (CARD_HEIGHT_DP * density).toInt()
                )
                setInfoAreaBackgroundColor(
                    ContextCompat.getColor(context, R.color.bg_surface)
                )
                // Focusable, so the remote's D-pad can move onto the card.
                isFocusable = true
                isFocusableInTouchMode = true
            }
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Items in this row must be Channel. Any other type throws ClassCastException.
        val channel = item as Channel
        val card    = viewHolder.view as ImageCardView

        card.titleText   = channel.name
        // Shows the group, else the category, else an empty line.
        card.contentText = channel.group ?: channel.category ?: ""
        // A logo that fails to load shows the app logo instead. centerInside shows the whole logo
        // without cropping it.
        Glide.with(card.context)
            .load(channel.logoUrl)
            .centerInside()
            .placeholder(R.drawable.logo_qualelor)
            .error(R.drawable.logo_qualelor)
            .into(card.mainImageView)
    }

    /**
     * A recycled card must not keep the previous channel's logo.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).mainImage = null
    }
}
