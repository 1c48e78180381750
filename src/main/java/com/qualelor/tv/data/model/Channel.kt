/*
 * Channel record for Gson; logoUrl and is_online carry explicit JSON keys, other fields match
 * property names.
 */
package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

data class Channel(
    val id: Int,
    val name: String,
    val url: String,
    @SerializedName("logoUrl")  val logoUrl: String?,
    val group: String?,
    val source: String?,
    val category: String?,
    @SerializedName("is_online") val isOnline: Boolean?,
    val language: String? = null,
)
