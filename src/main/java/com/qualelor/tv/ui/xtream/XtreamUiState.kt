/*
 * Holds one immutable snapshot of the Xtream screen, which the view model replaces with copy. Its
 * defaults describe the start: the form step, not loading, no error, empty strings and empty
 * lists.
 */
package com.qualelor.tv.ui.xtream

import com.qualelor.tv.data.local.entity.XtreamProfileEntity
import com.qualelor.tv.data.model.XtreamCategory
import com.qualelor.tv.data.model.XtreamStream
import com.qualelor.tv.data.model.XtreamUserInfo

/**
 * isVod selects whether categories and channels are video or live, and activeCategoryId/Name
 * record the category the channels belong to.
 */
data class XtreamUiState(
    val step: XtreamStep = XtreamStep.FORM,
    val savedProfiles: List<XtreamProfileEntity> = emptyList(),
    val loading: Boolean = false,
    val error: String? = null,
    // form fields and account info
    val host: String = "",
    val username: String = "",
    val password: String = "",
    val userInfo: XtreamUserInfo? = null,
    // content
    val isVod: Boolean = false,
    val categories: List<XtreamCategory> = emptyList(),
    val activeCategoryId: String = "",
    val activeCategoryName: String = "",
    val channels: List<XtreamStream> = emptyList(),
)
