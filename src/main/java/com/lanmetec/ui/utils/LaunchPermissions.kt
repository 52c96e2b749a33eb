/*
 * Callback that passes the whole stored permissions array to the result launcher as one request
 * each time it runs.
 */
package com.lanmetec.ui.utils

import androidx.activity.result.ActivityResultLauncher

internal class LaunchPermissions(
    private val activityResultLauncher: ActivityResultLauncher<Array<String>>,
    private val permissions: Array<String>
) : () -> Unit {
    override fun invoke() {
        activityResultLauncher.launch(permissions)
    }
}
