/*
 * Gives the album folder, in external app storage or else in internal files, and creates it if it
 * is missing.
 */
package ie.calvonor.camera.ui.util

import android.content.Context
import java.io.File

/** The album: the folder that holds the photos the app takes. */
fun Context.imageDir(): File = File(getExternalFilesDir(null) ?: filesDir, "album").apply { mkdirs() }

fun mediaDir(context: Context): File = context.imageDir()
