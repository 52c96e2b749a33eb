/*
 * Holds a sticker's observable path and its mutable position, rotation and scale.
 */
package ie.calvonor.camera.data

import androidx.compose.runtime.MutableState

data class StickerInfo(
    val path: MutableState<String>,
    var x: Float,
    var y: Float,
    var rotate: Float,
    var scale: Float
)
