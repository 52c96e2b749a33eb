/*
 * A no-argument function object that sets a shared Boolean state to true; element must be non-null
 * when it is invoked.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ShowImagesButtonAction(
    private val imagesState: Ref.ObjectRef<MutableState<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        // Same effect as ShowImagesAction: sets the shared flag true.
        imagesState.element!!.value = true
    }
}
