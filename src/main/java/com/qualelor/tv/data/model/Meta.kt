/*
 * Pagination metadata: current_page, last_page and per_page keys map via SerializedName, while
 * total matches directly.
 */
package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("last_page")    val lastPage: Int,
    @SerializedName("per_page")     val perPage: Int,
    val total: Int,
)
