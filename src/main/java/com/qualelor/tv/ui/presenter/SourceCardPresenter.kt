/*
 * Builds Leanback ImageCardView cards for Source items. The images are larger than group cards,
 * the info area has an accent background, and each source's own icon is shown. Creation sizes and
 * configures the card once, binding sets the display name, the channel count and the icon, and
 * unbinding clears the image for recycling.
 */
package com.qualelor.tv.ui.presenter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.qualelor.tv.R
import com.qualelor.tv.data.model.Source

class SourceCardPresenter : Presenter() {

    companion object {
        private const val CARD_WIDTH_DP  = 200
        private const val CARD_HEIGHT_DP = 120
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // At density 1.5 the image is 300 by 180 pixels. Fractional pixels are truncated by toInt.
        val density = parent.context.resources.displayMetrics.density
        return ViewHolder(
            ImageCardView(parent.context).apply {
                setMainImageDimensions(
                    (CARD_WIDTH_DP  * density).toInt(),
                    (CARD_HEIGHT_DP * density).toInt()
                )
                // Couleur de fond de la zone info
                setInfoAreaBackgroundColor(
                    ContextCompat.getColor(context, R.color.accent)
                )
                isFocusable = true
                isFocusableInTouchMode = true
            }
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Any item that is not a Source makes this cast throw ClassCastException.
        val source = item as Source
        val card   = viewHolder.view as ImageCardView

        card.titleText   = source.displayName
        card.contentText = "${source.count} chaînes"

        // iconRes must be a valid drawable resource ID, otherwise the resource lookup throws.
        card.mainImage   = ContextCompat.getDrawable(card.context, source.iconRes)
    }

    /**
     * Clearing the image lets the recycled card drop the previous source's drawable before it is
     * rebound.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).mainImage = null
    }
}
