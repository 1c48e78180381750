/*
 * Turns stored favorite and history rows back into Channel values; history rows carry no group or
 * category.
 */
package com.qualelor.tv.data.local

import com.qualelor.tv.data.local.entity.FavoriteEntity
import com.qualelor.tv.data.local.entity.HistoryEntity
import com.qualelor.tv.data.model.Channel

fun FavoriteEntity.toChannel() = Channel(id, name, url, logoUrl, group, null, category, null)
fun HistoryEntity.toChannel()   = Channel(id, name, url, logoUrl, null, null, null, null)
