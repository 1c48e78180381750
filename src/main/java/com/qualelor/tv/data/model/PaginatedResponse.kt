/*
 * Generic page wrapper pairing a list of T with its Meta.
 */
package com.qualelor.tv.data.model

data class PaginatedResponse<T>(
    val data: List<T>,
    val meta: Meta,
)
