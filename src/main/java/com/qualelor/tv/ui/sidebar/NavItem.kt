package com.qualelor.tv.ui.sidebar

/** One entry of the sidebar's navigation: [id] is what MainActivity switches on. */
data class NavItem(
    val id: String,
    val label: String,
    val iconRes: Int,
)
