package com.qualelor.tv.ui.detail

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import com.qualelor.tv.data.model.Channel

/** Text beside the logo on the detail screen: name, group and category. */
class ChannelDetailsPresenter : AbstractDetailsDescriptionPresenter() {
    override fun onBindDescription(vh: ViewHolder, item: Any) {
        val channel = item as Channel
        vh.title.text = channel.name
        vh.subtitle.text = channel.group.orEmpty()
        vh.body.text = channel.category.orEmpty()
    }
}
