/*
 * Gson-decoded timed entry with start and stop strings, snake_case keys mapped by SerializedName;
 * description and category may be null.
 */
package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

data class Program(
    @SerializedName("epg_id") val epgId: String,
    val title: String,
    @SerializedName("start_at") val startAt: String,
    @SerializedName("stop_at") val stopAt: String,
    val description: String?,
    val category: String?
)
