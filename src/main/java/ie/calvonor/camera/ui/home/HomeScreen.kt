/*
 * Shows a gallery of the image files in the directory returned by imageDir(), newest first and
 * three to a row, in a lazy list over a gradient background. When that directory yields no files,
 * a single hint card takes the place of the rows. Tapping an image stores its path and records a
 * "picture" event through NavHostControllerHolder, and the optional floating button navigates to
 * "camera_add". RequestPermissionHandler hands its content a single-permission launcher and
 * forwards the granted flag to a callback.
 */
package ie.calvonor.camera.ui.home

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Card
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddAPhoto
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.navigation.NavHostController
import com.google.accompanist.insets.navigationBarsPadding
import com.lanmetec.component.KoinTools
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.componets.ad.NativeToolBar
import com.lanmetec.ui.docPrivateDisplayScreen
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.player.media
import ie.calvonor.camera.ui.util.imageDir

/**
 * Holds only the camera permission; each RequestPermission launch takes one permission string.
 */
private val permissions = arrayOf(Manifest.permission.CAMERA)
/**
 * Delegated property resolved through KoinTools under the tag "HomeScreen".
 */
private val logger by KoinTools.injectLog("HomeScreen")

@ExperimentalFoundationApi
@Composable
fun HomeScreen(navController: NavHostController,hasCameraButton:Boolean=true) {
    // Remembered across recompositions and starts false; while true, the early return below draws
    // docPrivateDisplayScreen, which gets this same state object, instead of the gallery.
    val isPrivacy = remember {mutableStateOf(false)}
    if(isPrivacy.value){
        docPrivateDisplayScreen(isPrivacy)
        return
    }
    // listFiles() returns null when the directory is missing or cannot be read, so the fallback to
    // an empty array leads to the hint card instead of a crash; the listing is repeated on every
    // recomposition.
    val imageArray = LocalContext.current.imageDir().listFiles()?:arrayOf()
    // The comparator compares o2 with o1, which gives descending lastModified: times 100, 300, 200
    // become 300, 200, 100. sortedWith is stable, so files with equal times keep their listFiles
    // order.
    val imageList = imageArray.toList().sortedWith { o1, o2 -> (o2.lastModified() compareTo o1.lastModified()) }
    // Holds the last tapped image path; it is written only in the click handler below.
    val path = remember { mutableStateOf("") }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row() {
                        Text(text = "Camera", style = MaterialTheme.typography.h6, color = MaterialTheme.colors.onPrimary,modifier = Modifier.weight(1f))
                    }
                }
            )
        },
        content = {
            NativeToolBar("in_album"){
                // Reports the image count as a string each time this content lambda composes, so
                // an empty album reports "0".
                media.onEvent("album_count",imageList.size.toString())
                LazyColumn(modifier = Modifier.background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)
                ))) {
                    // rows of three images, newest first
                    imageList.chunked(3)
                        .forEach { itemList ->
                            item {
                                RowSplit(3) {
                                    // The last chunk can hold fewer than three files: seven images
                                    // give chunks of 3, 3 and 1. getOrNull returns null for any
                                    // index past the chunk's size, and that slot then draws
                                    // nothing.
                                    val image = itemList.getOrNull(it)
                                    image?.let {
                                        val imageUri = image.toUri()
                                        Card(modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // Uri.path can be null, so an empty string is stored
                                                // instead; the recorded event then carries that
                                                // empty string.
                                                path.value = imageUri.path ?: ""
                                                // Reads path.value right after the assignment, so
                                                // the event receives the path of the tapped image.
                                                NavHostControllerHolder.recordEvent("picture", path.value)
                                            }
                                        ) {
                                            ImageApp(
                                                imageUri,
                                                contentScale = ContentScale.Crop,
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .height(160.dp)
                                            )
                                        }
                                    }

                                }
                            }
                        }
                    // Runs after the chunk loop has added zero rows, so the hint card is the only
                    // list item.
                    if (imageList.isEmpty()){
                        item{
                            Column(modifier = Modifier.padding(horizontal = 12.dp)) {
                                Card(
                                    elevation = 8.dp,
                                    backgroundColor = MaterialTheme.colors.primary,
                                    contentColor = MaterialTheme.colors.onPrimary
                                ) {
                                    Column(
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                        modifier = Modifier.padding(12.dp)
                                    ) {
                                        Text(text = "Go to the camera function to collect electronic files such as picture and text.", style = MaterialTheme.typography.body1)

                                    }
                                }
                            }

                        }
                    }
                }
            }
        },
        floatingActionButton = {
            if(hasCameraButton){
                // Drawn only when hasCameraButton is true. navigationBarsPadding adds the
                // navigation bar inset so the button is not drawn under the system bar.
                FloatingActionButton(
                    onClick = {
                        navController.navigate("camera_add")
                    },
                    modifier = Modifier.navigationBarsPadding()
                ) {
                    Icon(imageVector = Icons.Filled.AddAPhoto, contentDescription = "Add New Image")
                }
            }

        }
    )
}

/**
 * Requests nothing by itself: the content must call launch with a permission string on the
 * launcher it receives, and only then does the system result reach onPermissionResult.
 */
@Composable
fun RequestPermissionHandler(
    onPermissionResult: (Boolean) -> Unit,
    content: @Composable (launcher: ActivityResultLauncher<String>) -> Unit) {
    // The RequestPermission contract yields true when the permission is granted and false
    // otherwise. The remembered launcher survives recomposition.
    val requestPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        onPermissionResult(it)
    }
    content(requestPermissionLauncher)
}
