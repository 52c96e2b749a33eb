/*
 * Handles a back press for a screen that can show a second page. It logs through the feedback
 * logger, then either blanks the second page's URL or, when none is open, navigates back. The Ref
 * is read at each press, so it always sees the current state object.
 */
package com.fennotix.wiki.ui.wiki

import androidx.compose.runtime.MutableState
import com.lanmetec.ui.navigation.NavHostControllerHolder
import kotlin.jvm.internal.Ref

/**
 * Back press that first clears the second page's URL and navigates back only when none is set.
 */
class OnBackClickAction(
    private val secondUrl: Ref.ObjectRef<MutableState<String>>,
    ) : () -> Unit {
    override operator fun invoke() {
        getLogger().log(OnBackClickLog)
        // A non-blank secondUrl is cleared first, so leaving the screen after one was set takes
        // two presses.
        val hasChanged = secondUrl.element.value.isNotBlank()
        if (hasChanged) {
            secondUrl.element.value = ""
        } else {
            NavHostControllerHolder.instance.navigateBack()
        }
    }
}
