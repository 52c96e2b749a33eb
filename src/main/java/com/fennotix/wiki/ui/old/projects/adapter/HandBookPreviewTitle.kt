/*
 * Shows a list section heading by passing the string currently held in a Ref.ObjectRef to
 * titleInList.
 */
package com.fennotix.wiki.ui.old.projects.adapter

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.fennotix.wiki.ui.wiki.titleInList

import kotlin.jvm.internal.Ref

@Composable
internal fun LazyItemScope.HandBookPreviewTitle(
    titleName: Ref.ObjectRef<String>
) {
    titleInList(titleName.element)
}
