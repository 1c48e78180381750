/*
 * One category from an Xtream server. Gson fills the fields from the server's category_id and
 * category_name keys.
 */
package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

data class XtreamCategory(
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("category_name") val categoryName: String,
)
