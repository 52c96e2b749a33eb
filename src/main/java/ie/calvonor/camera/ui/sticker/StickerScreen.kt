/*
 * Shows an asset image as a sticker the user can drag, pinch-zoom and rotate, and copies the
 * resulting position, rotation and scale into the StickerInfo it was given. sticker builds a Coil
 * painter from the sticker's asset path and passes it to ZoomableImage. ZoomableImage reads the
 * image's pixel bounds to place it at the start. Its pointer-input loop adds pan, zoom and
 * rotation into remembered state, and its graphics layer reads that state on each draw to
 * transform the image and write the values back into StickerInfo.
 */
package ie.calvonor.camera.ui.sticker

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.rememberImagePainter
import com.fennotix.domain.util.AssetUtil
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools
import ie.calvonor.camera.data.StickerInfo
import kotlin.math.max
import kotlin.math.min

val logger: ILog by KoinTools.injectLog("sticker")

@Composable
fun ZoomableImage(painter: Painter,
                  maxScale: Float = 10f,
                  minScale: Float = 0.1f,
                  contentScale: ContentScale = ContentScale.None,
                  @SuppressLint("ModifierParameter") modifier: Modifier = Modifier,
                  isRotation: Boolean = false,
                  isZoomable: Boolean = true,
                  stickerInfo: StickerInfo
                  ) {

    val displayMetrics = LocalContext.current.resources.displayMetrics
    val w = displayMetrics.widthPixels
    val h = displayMetrics.heightPixels

    // Height of a 1080x1920 frame scaled to the screen width, in integer math. For example, w=720
    // gives 720*1920/1080 = 1280. With w=1080 and a 400x300 image, the start offsets become x=340
    // and y=1620.
    val screenHeight1920 = w * 1920 / 1080

    // Only the bounds are decoded, so outWidth and outHeight give the image's pixel size for the
    // start offsets without loading its pixels.
    val picOptions: BitmapFactory.Options = AssetUtil.decodeAssetBounds(stickerInfo.path.value)
    logger.log { "screen w=$w h=$h pic=${picOptions.outWidth},${picOptions.outHeight}" }

    // This holds the raw product of all zoom factors and is not clamped here. It is limited to
    // minScale..maxScale only when it is drawn.
    val scale = remember { mutableStateOf(1f) }

    // Rotation in degrees, summed over gestures. It is always tracked but only drawn when
    // isRotation is set.
    val rotationState = remember { mutableStateOf(0f) }

    // 图片水平居中
    val offsetX = remember { mutableStateOf((w - picOptions.outWidth) / 2f) }

    // 图片底部对齐按宽度换算的虚拟1920高度
    val offsetY = remember { mutableStateOf(((screenHeight1920 - picOptions.outHeight).toFloat())) }

    Box(contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .clip(RectangleShape)
            .fillMaxSize()
            .background(Color.Transparent)
            .pointerInput(Unit) {
                // When zooming is off, no gestures are handled, so the offsets keep their start
                // values.
                if (isZoomable) {
                    forEachGesture {
                        logger.log { "forEachGesture" }

                        awaitPointerEventScope {
                            logger.log { "awaitPointerEventScope" }
                            // Each gesture starts at a first press. The loop below then handles
                            // every event until no pointer is still pressed, and forEachGesture
                            // waits for the next one.
                            awaitFirstDown()
                            logger.log { "awaitFirstDown" }
                            var event: PointerEvent
                            do {
                                event = awaitPointerEvent()
                                logger.log { "awaitPointerEvent ${event.calculatePan()}" }
                                // Zoom factors multiply: events of 1.1 and then 1.2 give 1.32.
                                scale.value *= event.calculateZoom()
                                val offset = event.calculatePan()
                                offsetX.value += offset.x
                                offsetY.value += offset.y
                                rotationState.value += event.calculateRotation()
                                logger.log {  "awaitPointerEvent " +
                                        "scale=${scale.value} " +
                                                "x=${offsetX.value} " +
                                                "y=${offsetY.value} " +
                                                "${rotationState.value}" }

                            } while (event.changes.any { it.pressed })
                        }
                    }
                }
            }
    ) {
        val picMaxSize = max(picOptions.outHeight, picOptions.outWidth)
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier
                .graphicsLayer {
                    // StickerInfo is updated during drawing, so it holds the last drawn state.
                    // Position and rotation are written even when zooming is off, but scale only
                    // when it is on.
                    stickerInfo.x = offsetX.value
                    stickerInfo.y = offsetY.value
                    stickerInfo.rotate = rotationState.value
                    if (isZoomable) {
                        // Clamps the stored scale: 12 draws as 10, and 0.05 draws as 0.1.
                        scaleX = max(minScale, min(maxScale, scale.value))
                        scaleY = scaleX
                        stickerInfo.scale = scaleX
                        if (isRotation) {
                            // rotationZ turns around the layer's transform origin, which is its
                            // center by default.
                            rotationZ = rotationState.value
                        }
                        // The offsets move the image from the Box's top-left corner, since it is
                        // aligned TopStart and drawn at its own size.
                        translationX = offsetX.value
                        translationY = offsetY.value
                    }
                },
            contentScale = ContentScale.None,
            alignment = Alignment.TopStart,
        )
    }
}

@Composable
fun sticker(stickerInfo: StickerInfo,
            modifier: Modifier) {
    // The raw path is formatted into the data Coil loads. ZoomableImage still decodes bounds from
    // the unformatted path.
    val uri = AssetUtil.formatPath(stickerInfo.path.value)

    val painter = rememberImagePainter(data = uri)

    Box(contentAlignment = Alignment.Center,
        modifier = modifier.fillMaxSize()
    ) {
        // Rotation is switched on here, and the other limits keep their defaults. The caller's
        // modifier sizes only the outer Box.
        ZoomableImage(painter = painter,
            isRotation = true,
            stickerInfo = stickerInfo,
        )
    }
}
