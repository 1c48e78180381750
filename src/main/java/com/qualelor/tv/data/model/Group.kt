/*
 * Value pairing a group name with an integer count.
 */
package com.qualelor.tv.data.model

data class Group(
    val name: String,
    val count: Int,
)
