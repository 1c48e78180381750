package com.qualelor.tv.ui.explore

import com.qualelor.tv.data.model.Group
import com.qualelor.tv.data.model.Source

/** Une source avec ses groupes, prête à être affichée en rangée. */
data class ExploreSection(
    val source: Source,
    val groups: List<Group>
)
