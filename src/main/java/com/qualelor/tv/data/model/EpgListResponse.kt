/*
 * Wraps a list of programs with EpgMeta describing EPG availability.
 */
package com.qualelor.tv.data.model

data class EpgListResponse(
    val data: List<Program>,
    val meta: EpgMeta,
)
