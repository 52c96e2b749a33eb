/*
 * Builds a predicate true only for strings equal to the referenced search value, read at each
 * call.
 */
package com.lanmetec.ui.dialogs

import kotlin.jvm.internal.Ref

private fun SearchMatchPredicate(searchValue: Ref.ObjectRef<String>): (String) -> Boolean = {
    it == searchValue.element
}
