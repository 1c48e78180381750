/*
 * Renders one fixed leanback card for exploring by source. The bound item is ignored, so every
 * card shows the same title, text and icon. Image size is given in density-independent units, and
 * unbinding clears the drawable.
 */
package com.qualelor.tv.ui.browse

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.qualelor.tv.R

/** Carte action « Explorer par source ». */
internal class ExploreActionPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val density = parent.context.resources.displayMetrics.density
        val card = ImageCardView(parent.context).apply {
            // 240 by 135 dp is a 16:9 frame, so at density 2.0 it becomes 480 by 270 pixels.
            setMainImageDimensions((240 * density).toInt(), (135 * density).toInt())
            setInfoAreaBackgroundColor(ContextCompat.getColor(context, R.color.accent))
            // The card must be focusable so that D-pad navigation can select it.
            isFocusable = true
            isFocusableInTouchMode = true
        }
        return ViewHolder(card)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val card = viewHolder.view as ImageCardView
        card.titleText = "Explorer par source"
        card.contentText = "IPTV-Org, Officielles, FAST TV, Sports..."
        card.mainImage = ContextCompat.getDrawable(card.context, R.drawable.ic_card_explore)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).mainImage = null
    }
}
