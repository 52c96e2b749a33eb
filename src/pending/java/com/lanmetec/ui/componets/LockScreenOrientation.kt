package com.lanmetec.ui.componets

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.lanmetec.component.getActivity

@Composable
fun LockScreenOrientation(orientation: MutableState<Int>) {
    // Runs on every recomposition, reapplying the current orientation.
    val activity = LocalContext.current.getActivity()
    // Set screen orientation
    activity?.requestedOrientation = orientation.value
    // Back is intercepted only in landscape, returning to portrait; the state change recomposes
    // and restores the system bars.
    if (orientation.value == SCREEN_ORIENTATION_LANDSCAPE) {
        BackHandler {
            activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            orientation.value = SCREEN_ORIENTATION_PORTRAIT
        }
        SystemBarsHelper.hideSystemBars(activity)
    } else {
        SystemBarsHelper.showSystemBars(activity)
    }
}
