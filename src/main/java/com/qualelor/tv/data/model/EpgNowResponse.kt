/*
 * Holds current and next programs, and either may be null.
 */
package com.qualelor.tv.data.model

data class EpgNowResponse(
    val current: Program?,
    val next: Program?,
)
