/*
 * Builds Leanback ImageCardView cards for Group items. onCreateViewHolder sizes the image area
 * from dp constants and the screen density, and makes the card focusable. onBindViewHolder fills
 * in the group name, the channel count and the same group icon for every item. onUnbindViewHolder
 * clears the image when the view is recycled.
 */
package com.qualelor.tv.ui.presenter

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.qualelor.tv.R
import com.qualelor.tv.data.model.Group

class GroupCardPresenter : Presenter() {

    companion object {
        private const val CARD_WIDTH_DP  = 180
        private const val CARD_HEIGHT_DP = 100
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The density converts dp to pixels, and toInt drops any fraction. For example, at density
        // 2.0 the image is 360 by 200 pixels.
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
                isFocusable = true
                isFocusableInTouchMode = true
            }
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // The adapter must hold only Group items here, otherwise this cast throws
        // ClassCastException.
        val group = item as Group
        val card  = viewHolder.view as ImageCardView

        card.titleText   = group.name
        card.contentText = "${group.count} chaînes"
        card.mainImage   = ContextCompat.getDrawable(card.context, R.drawable.ic_card_group)
    }

    /**
     * Dropping the drawable keeps a recycled card from holding its old image until it is bound
     * again.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).mainImage = null
    }
}
