/*
 * Click callback that requests every permission in the stored array through the given launcher, as
 * a single multi-permission request.
 */
package com.lanmetec.ui.utils

import androidx.activity.result.ActivityResultLauncher

internal class LaunchPermissionsFromHint(
    private val activityResultLauncher: ActivityResultLauncher<Array<String>>,
    private val permissions: Array<String>
) : () -> Unit {
    override fun invoke() {
        activityResultLauncher.launch(permissions)
    }
}
