/*
 * Robolectric UI tests for the photo screen and the empty album's hint, hosted in ADTestActivity.
 * Each test replaces the activity's content with one screen on the UI thread, drives it through
 * the Compose rule, and checks the outcome through the shadowed activity and the image directory.
 */
package mandi.transformer.ultraman

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import ie.calvonor.camera.ui.add_photo.AddPhotoScreen
import ie.calvonor.camera.ui.home.HomeScreen
import ie.calvonor.camera.ui.util.imageDir
import mandi.transformer.ultraman.ui.ADTestActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The camera album (route camera_album) and taking a photo (route camera_add/{icon}). */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class CameraTest {
    private val compose = createAndroidComposeRule<ADTestActivity>()

    /**
     * Chaining makes KoinRule the outer rule: its before runs ahead of the activity launch and its
     * after runs once the activity rule has finished.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(KoinRule()).around(compose)

    /**
     * listFiles gives null when the directory can't be listed, and that counts here as an empty
     * album.
     */
    private fun album(): Array<File> = compose.activity.imageDir().listFiles() ?: emptyArray()

    @Test
    fun aPhotoTakenWithItsStickerIsSavedIntoTheAlbum() {
        // setContent must run on the UI thread; the screen is given the sticker's image path.
        compose.runOnUiThread { compose.activity.setContent { AddPhotoScreen("pokedex/img/tiga.png") } }
        compose.waitForIdle()
        // The first clickable node is the shutter; tapping it must send an ACTION_IMAGE_CAPTURE
        // request, which the shadow records without opening a camera.
        compose.onAllNodes(hasClickAction())[0].performClick()
        val request = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals("android.media.action.IMAGE_CAPTURE", request.intent.action)
        val preview = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        compose.runOnUiThread {
            // The request's own intent is answered with RESULT_OK and a 64 × 48 bitmap under the
            // data extra, the form a capture result takes when no output URI was given.
            shadowOf(compose.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("data", preview))
        }
        compose.waitForIdle()
        // Exactly one file, so the photo was saved once.
        assertEquals(1, album().size)
    }

    @Test
    fun anEmptyAlbumShowsItsHint() {
        compose.runOnUiThread { compose.activity.setContent { HomeScreen(rememberNavController(), false) } }
        // Matched as a substring, so the hint may hold more text around this phrase.
        compose.onAllNodesWithText("Go to the camera function", substring = true)[0].assertExists()
    }
}
