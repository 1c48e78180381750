/*
 * EPG metadata; snake_case keys map via SerializedName, and epgId and date are nullable.
 */
package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

data class EpgMeta(
    @SerializedName("epg_available") val epgAvailable: Boolean,
    @SerializedName("epg_id") val epgId: String?,
    val date: String?,
)
