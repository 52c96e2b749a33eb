/*
 * Applies the orientation held in a shared state to the current activity on each composition. In
 * landscape, the system bars are hidden and a back press switches to portrait and writes that to
 * the state, so the next composition shows the bars again and drops the back handler.
 */
package com.lanmetec.ui.componets

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.lanmetec.component.getActivity

@Composable
fun LockScreenOrientation(orientation: MutableState<Int>) {
    val activity = LocalContext.current.getActivity()
    // Set screen orientation
    activity?.requestedOrientation = orientation.value
    if (orientation.value == SCREEN_ORIENTATION_LANDSCAPE) {
        // This handler is only registered while in landscape, so in portrait, back presses reach
        // the usual handlers.
        BackHandler {
            activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            orientation.value = SCREEN_ORIENTATION_PORTRAIT
        }
        SystemBarsHelper.hideSystemBars(activity)
    } else {
        SystemBarsHelper.showSystemBars(activity)
    }
}

/** Hides the status and navigation bars for full-screen content, and brings them back. */
object SystemBarsHelper {
    fun hideSystemBars(activity: Activity?) {
        // A null activity or window leaves the bars untouched.
        val window = activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
    }

    fun showSystemBars(activity: Activity?) {
        val window = activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }
}
