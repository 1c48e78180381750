/*
 * Holds one identified, titled row of channels for browsing.
 */
package com.qualelor.tv.ui.browse

import com.qualelor.tv.data.model.Channel

data class BrowseRow(
    val id: String,
    val title: String,
    val channels: List<Channel>
)
