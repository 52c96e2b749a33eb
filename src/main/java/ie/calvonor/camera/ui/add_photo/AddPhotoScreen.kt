/*
 * Lets the user take a photo and stamp a sticker on it. AddPhotoScreen keeps one StickerInfo that
 * the sticker overlay and the sticker list share, and it launches the camera preview contract. For
 * each returned bitmap it calls savePhoto, which draws the sticker with the same StickerInfo
 * transform, writes a PNG into the album and hands back the composite for display.
 */
package ie.calvonor.camera.ui.add_photo

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.mApp
import ie.calvonor.camera.data.StickerInfo
import ie.calvonor.camera.ui.sticker.StickerListScreen
import ie.calvonor.camera.ui.sticker.sticker
import ie.calvonor.camera.ui.util.FileHolder
import ie.calvonor.camera.ui.util.imageDir
import java.io.File

/**
 * Route camera_add/{icon}: the chosen sticker (keyword, the route's icon, or one picked from the
 * list) laid over a photo from the camera. Each photo is saved with its sticker into the album.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AddPhotoScreen(keyword: String = "") {
    val context = LocalContext.current
    // Starts with keyword as the sticker path. It is remembered once, so later changes to keyword
    // are ignored, and the same instance feeds sticker, StickerListScreen and savePhoto.
    val stickerInfo = remember { StickerInfo(mutableStateOf(keyword), 0f, 0f, 0f, 1f) }
    val listVisible = remember { mutableStateOf(false) }
    val photo = remember { mutableStateOf<Bitmap?>(null) }
    // A cancelled capture yields null and returns early, so nothing is saved and the last shown
    // photo stays.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { picture ->
        picture ?: return@rememberLauncherForActivityResult
        val album = FileHolder.mOutputDirectoryFile ?: context.imageDir().also { FileHolder.mOutputDirectoryFile = it }
        photo.value = savePhoto(picture, stickerInfo, File(album, "${System.currentTimeMillis()}.png"))
    }
    // Children stack in order: the photo, then the sticker, then the shutter button, with the
    // sticker list drawn last, on top.
    Box(Modifier.fillMaxSize()) {
        photo.value?.let {
            Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
        if (stickerInfo.path.value.isNotBlank()) {
            sticker(stickerInfo, Modifier.fillMaxSize())
        }
        Box(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 24.dp)
                .clickable { camera.launch(null) }
        ) {
            takePictureLambda()
        }
        StickerListScreen(listVisible, stickerInfo)
    }
}

/** Draws the sticker over the photo where the user placed it, and writes the result as PNG. */
internal fun savePhoto(picture: Bitmap, stickerInfo: StickerInfo, file: File): Bitmap {
    // Canvas needs a mutable bitmap to draw on, hence the copy; the input bitmap is left
    // unchanged.
    val result = picture.copy(Bitmap.Config.ARGB_8888, true)
    if (stickerInfo.path.value.isNotBlank()) {
        // If the asset fails to open or decode, the photo is saved without a sticker rather than
        // the save failing.
        runCatching { mApp.assets.open(stickerInfo.path.value).use { BitmapFactory.decodeStream(it) } }.getOrNull()?.let { art ->
            val place = Matrix().apply {
                // The steps apply in order (scale, rotate, translate) about the origin. With scale
                // 2, rotate 90, x 10 and y 0, a sticker pixel at (1, 0) goes to (2, 0), then (0,
                // 2), then (10, 2).
                postScale(stickerInfo.scale, stickerInfo.scale)
                postRotate(stickerInfo.rotate)
                postTranslate(stickerInfo.x, stickerInfo.y)
            }
            Canvas(result).drawBitmap(art, place, null)
        }
    }
    file.outputStream().use { result.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return result
}
