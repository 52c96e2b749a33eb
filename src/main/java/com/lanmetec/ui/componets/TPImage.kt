/*
 * Draws an image in Compose from either a drawable resource id or any other model loaded through
 * Coil, with optional tint, grayscale, blur and gesture-driven zoom. ImageApp turns the data into
 * a Painter and passes it either to a plain Image or to ZoomDragAbleImage. ZoomDragAbleImage keeps
 * scale, rotation and offset in remembered state, updates them from pointer gestures, and applies
 * them in a graphicsLayer when drawing. imageAppInLazyColumn calls ImageApp with a fixed width, a
 * height bounded between 10 and 4096 dp, and FillWidth scaling.
 */
package com.lanmetec.ui.componets

import androidx.compose.ui.draw.blur
import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.fennotix.domain.util.AssetUtil
import com.fennotix.domain.util.getLogger
import com.fennotix.domain.util.minScreenSize
import com.lanmetec.ui.utils.TPImageLoader
import kotlin.math.max
import kotlin.math.min

/**
 * Builds one optional ColorFilter and one Painter. When zoomable is true, only the painter,
 * modifier, initScale, contentScale and alignment are passed on, so color, gray and blur have no
 * effect in that mode.
 */
@Composable
fun ImageApp(
    data: Any,
    modifier: Modifier = Modifier,
    size: Size = Size(minScreenSize / 2, minScreenSize / 2),
    gif: Boolean = false,
    color: Color? = null,
    gray: Boolean = false,
    contentScale: ContentScale = ContentScale.Inside,
    zoomable: Boolean = false,
    initScale: Float = 1F,
    alignment: Alignment = Alignment.Center,
    blur: Boolean = false,
) {
    var filter: ColorFilter? = if (null != color) {
        ColorFilter.tint(color)
    } else {
        null
    }
    // gray takes precedence over the tint color
    if (gray) {
        val cm = ColorMatrix()
        cm.setToSaturation(0f)
        filter = ColorFilter.colorMatrix(cm)
    }

    // An Int is treated as a drawable resource id and loaded synchronously. Any other type becomes
    // a Coil request.
    val painter: Painter = if (data is Int) {
        painterResource(data)
    } else {
        // The gif flag only chooses which loader runs the request. The request itself is the same
        // in both cases.
        val imageLoader = if (gif) {
            TPImageLoader.getGifImageLoader()
        } else {
            LocalImageLoader.current
        }
        // Strings are passed through AssetUtil.formatPath first; other data goes to Coil unchanged.
        val file = if (data is String) {
            AssetUtil.formatPath(data.toString())
        } else {
            data
        }
        // Both cache keys join the file with the requested size, so the same path requested at two
        // sizes is stored as two separate entries. The default size is half of minScreenSize in
        // each dimension.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(file)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .memoryCacheKey("$file$size")
            .diskCachePolicy(CachePolicy.ENABLED)
            .diskCacheKey("$file$size")
            .size(size)
            .build()

        rememberAsyncImagePainter(
            model = request,
            imageLoader = imageLoader,
        )
    }

    if (zoomable) {
        ZoomDragAbleImage(
            painter = painter,
            modifier = modifier,
            initScale = initScale,
            contentScale = contentScale,
            alignment = alignment,
        )
    } else {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = if (blur) modifier.blur(12.dp) else modifier,
            alignment = alignment,
            contentScale = contentScale,
            colorFilter = filter,
        )
    }
}

@Composable
fun ZoomDragAbleImage(
    painter: Painter,
    maxScale: Float = 10f,
    minScale: Float = 0.1f,
    initScale: Float = 1f,
    contentScale: ContentScale = ContentScale.None,
    @SuppressLint("ModifierParameter")
    modifier: Modifier = Modifier,
    isRotation: Boolean = false,
    isZoomable: Boolean = true,
    alignment: Alignment = Alignment.Center,
) {
    // Each value is remembered without keys, so a later change to initScale does not reset the
    // current zoom. Offsets start at zero and rotation starts at 1f.
    val scale = remember {
        mutableStateOf(initScale)
    }

    val rotationState = remember {
        mutableStateOf(1f)
    }

    val offsetX = remember {
        mutableStateOf(0f)
    }

    val offsetY = remember {
        mutableStateOf(0f)
    }

    val boxModifier = Modifier
        .fillMaxSize()
        .clip(shape = RectangleShape)
        .background(color = Color.Transparent)
    Box(
        modifier = boxModifier.pointerInput(Unit) {
            if (isZoomable) {
                forEachGesture {
                    getLogger().log { "forEachGesture" }
                    awaitPointerEventScope {
                        getLogger().log { "awaitPointerEventScope" }
                        // Each gesture starts at the first touch. Every following event multiplies
                        // the scale by its zoom and adds its pan and rotation, until no pointer is
                        // pressed. For example, events with zoom 1.5 and then 2 leave the scale at
                        // three times its previous value.
                        awaitFirstDown()
                        getLogger().log { "awaitFirstDown" }
                        do {
                            val event: PointerEvent = awaitPointerEvent()
                            getLogger().log { "awaitPointerEvent ${event.calculatePan()}" }

                            // The stored scale is never clamped here; clamping happens only at
                            // draw time. After pinching out to a stored 20, the image still draws
                            // at 10, and it only starts shrinking once the stored value falls back
                            // below 10.
                            scale.value *= event.calculateZoom()
                            val pan = event.calculatePan()
                            offsetX.value += pan.x
                            offsetY.value += pan.y
                            rotationState.value += event.calculateRotation()
                            getLogger().log { "awaitPointerEvent scale=${scale.value} x=${offsetX.value} y=${offsetY.value} ${rotationState.value}" }
                        } while (event.changes.any { it.pressed })
                    }
                }
            }
        },
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            modifier = modifier.graphicsLayer {
                if (isZoomable) {
                    // The scale is clamped to the range from minScale to maxScale, and scaleY
                    // copies it so zooming stays uniform. Rotation is gathered during every
                    // gesture but drawn only when isRotation is true.
                    scaleX = max(minScale, min(maxScale, scale.value))
                    scaleY = scaleX
                    if (isRotation) {
                        rotationZ = rotationState.value
                    }
                    translationX = offsetX.value
                    translationY = offsetY.value
                }
            },
            painter = painter,
            contentDescription = null,
            alignment = alignment,
            contentScale = contentScale,
        )
    }
}

@Composable
fun imageAppInLazyColumn(
    data: Any,
    width: Int = LocalConfiguration.current.screenWidthDp,
    modifier: Modifier = Modifier,
    gif: Boolean = false,
    color: Color? = null,
) {
    // Width defaults to the screen width in dp. FillWidth scales the image to that width, so its
    // height follows the aspect ratio within the 10 to 4096 dp bounds.
    ImageApp(
        data = data,
        modifier = modifier
            .width(width = width.dp)
            .heightIn(min = 10.dp, max = 4096.dp),
        gif = gif,
        color = color,
        contentScale = ContentScale.FillWidth,
    )
}
