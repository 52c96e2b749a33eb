/*
 * Draws one lazy list item whose HTML text is read from a shared Ref.ObjectRef box. Because
 * element is read inside Content, each composition shows whatever string the box holds at that
 * moment. Writing to the box does not by itself cause a recomposition.
 */
package com.lanmetec.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.lanmetec.ui.componets.HtmlText
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.toDp

import kotlin.jvm.internal.Ref

internal class DocPrivateContentItem(
    private val content: Ref.ObjectRef<String>
) {
    @Composable
    fun LazyItemScope.Content() {
        HtmlText(
            text = content.element,
            modifier = Modifier.padding(toDp(AppTheme.spacing()))
        )
    }
}
