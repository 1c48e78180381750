/*
 * Data class pairing a category slug and label with a count.
 */
package com.qualelor.tv.data.model

data class Category(
    val slug: String,
    val label: String,
    val count: Int,
)
