/*
 * Shows one picture full screen and zoomable over a gradient from the primary to the background
 * colour, with a close button in the top-end corner. The close button and the system back gesture
 * both call the same onBackClick, which by default logs, pops navigation and calls
 * AdConfigure.showCp. The local-file variant adds a bottom row for sharing the file through a
 * FileProvider URI and for deleting it. Two route functions map navigation arguments onto these
 * screens.
 */
package com.lanmetec.ui.image

import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.logger
import com.lanmetec.component.KoinTools
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.dialogs.closeButton
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.appColors
import java.io.File

private val koinComponent by KoinTools.injectAd()

/**
 * ImageDetailScreen
 * <p>
 *    图片详情 - 展示图片
 *
 * </p>
 */
@Composable
fun ImageDetailScreen(
    src: String,
    isLocalFile: Boolean = false,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {
        logger.log { "ImageDetailScreen onBackClick navBack" }
        NavHostControllerHolder.navBack()
        AdConfigure.showCp("ImageDetailScreen", 1) { }
    },
) {
    // Logs on every recomposition of this screen, not just the first show.
    logger.log { "ImageDetailScreen redraw " }
    // System back runs the same handler as the close button, so a custom onBackClick replaces
    // navBack and the ad call for both.
    BackHandler(onBack = onBackClick)
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)
                )
            ),
        contentAlignment = Alignment.TopEnd
    ) {
        // A local path is wrapped in a File, while a remote address stays a String.
        ImageApp(
            if (isLocalFile) File(src) else src,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth,
            zoomable = true,
            alignment = Alignment.Center,
        )
        // The close button lands in the top-end corner because of the Box's contentAlignment.
        closeButton(
            modifier = Modifier.clickable(onClick = onBackClick)
        )
    }
}


@Composable
fun ImageDetailScreenLocalFile(path: String) {
    val context = LocalContext.current
    // BottomCenter alignment places the button row over the bottom of the image.
    Box(
        modifier = Modifier.background(appColors(AppTheme).background),
        contentAlignment = Alignment.BottomCenter,
    ) {
        ImageDetailScreen(
            src = path,
            isLocalFile = true
        )
        Row(
            modifier = Modifier
                .background(appColors(AppTheme).background)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Weight 1f gives the share button all width left after the spacer and the delete
            // button.
            appButton(
                text = "分享作品",
                modifier = Modifier.weight(1f),
            ) {
                sendImage(path, context)
            }
            Spacer(modifier = Modifier.width(10.dp))
            appButton(
                text = "删除",
                modifier = Modifier,
            ) {
                // Navigates back only once the file is gone. If the first delete fails, it retries
                // once and stays on the screen, and a later tap then navigates back if the file no
                // longer exists.
                val image = File(path)
                image.delete()
                if (image.exists()) {
                    image.delete()
                } else {
                    NavHostControllerHolder.navBack()
                }
            }
        }
    }
}

private fun sendImage(path: String, context: Context) {
    try {
        val image = File(path)
        // The authority is the package name plus ".mandiprovider". getUriForFile throws if no
        // provider matches or the file is outside its paths, and the catch ends the share
        // silently.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.mandiprovider", image
        )
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        // Lets startActivity work even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        context.startActivity(intent)
    } catch (e: Exception) {

    }
}

/** Route picture_web/{url}: the picture at url, full screen. */
@Composable
fun ImageDetailFullScreen(url: String) = ImageDetailScreen(src = url)

/** Route picture/{path}: a picture of the album, which can be shared or deleted. */
@Composable
fun ImageDetailCompactScreen(path: String) = ImageDetailScreenLocalFile(path)
