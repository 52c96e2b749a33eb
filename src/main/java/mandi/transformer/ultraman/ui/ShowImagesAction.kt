/*
 * Sets the held images flag to true when invoked, which reads the reference then.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class ShowImagesAction(
    private val imagesState: Ref.ObjectRef<MutableState<Boolean>>,
) : () -> Unit {
    override fun invoke() {
        imagesState.element!!.value = true
    }
}
