/*
 * Launches the real launcher activity under Robolectric and saves its window as a PNG. NATIVE
 * graphics mode makes drawing produce real pixels instead of blank bitmaps. After setup, the main
 * looper is drained so that work posted during creation has run. The decor view is then drawn into
 * an ARGB bitmap the size of the laid-out window and compressed losslessly to the target folder.
 */
package mandi.transformer.ultraman

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ApplicationProvider
import mandi.transformer.ultraman.ui.PokeMainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import android.os.Looper

/**
 * The start command (`mvn -q test -Dtest=StartApp`): Robolectric creates TransformerApp from the
 * manifest and runs its onCreate, as Android would, then launches the launcher PokeMainActivity
 * and writes what it shows to target/start.png.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.material.ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val koin = KoinRule()

    @Test
    fun start() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is TransformerApp)
        val activity = Robolectric.buildActivity(PokeMainActivity::class.java).setup().get()
        // Without this idle, work posted to the main looper during setup, such as the first
        // composition frame, could be missing from the picture.
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        File("target/start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
