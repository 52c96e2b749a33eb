/*
 * Declares a private class that can be called as a suspending function taking a CoroutineScope.
 */
package ie.calvonor.camera.ui.sticker

import kotlinx.coroutines.CoroutineScope

private class StickerScreenReadDataRect {
    /**
     * Operator invoke lets an instance be called like a function with a scope.
     */
    suspend operator fun invoke(source:  CoroutineScope) {
    }
}
