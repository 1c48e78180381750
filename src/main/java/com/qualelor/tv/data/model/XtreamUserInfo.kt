/*
 * Gson-parsed account status; the expiry date and connection counts arrive as nullable strings, so
 * any numeric use needs parsing.
 */
package com.qualelor.tv.data.model

import com.google.gson.annotations.SerializedName

data class XtreamUserInfo(
    val status: String? = null,
    @SerializedName("exp_date") val expDate: String? = null,
    @SerializedName("active_cons") val activeCons: String? = null,
    @SerializedName("max_connections") val maxConnections: String? = null
)
