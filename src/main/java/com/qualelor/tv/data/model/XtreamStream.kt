/*
 * Gson-mapped stream entry: snake_case JSON keys map to properties, and icon and container
 * extension may be null.
 */
package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

data class XtreamStream(
    @SerializedName("stream_id") val streamId: Int,
    val name: String,
    @SerializedName("stream_icon") val streamIcon: String? = null,
    @SerializedName("container_extension") val containerExtension: String? = null
)
