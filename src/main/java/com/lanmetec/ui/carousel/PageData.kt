/*
 * Parent data carrying a page index; modifyParentData replaces any incoming parent data with this
 * instance.
 */
package com.lanmetec.ui.carousel

import androidx.compose.runtime.Immutable
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

@Immutable
internal data class PageData(
    val page: Int
) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?) = this@PageData
}
