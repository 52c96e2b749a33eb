/*
 * Click handler used by hint rows; it launches the full permissions array, not only the single
 * permission that row shows.
 */
package com.lanmetec.ui.utils

import androidx.activity.result.ActivityResultLauncher

internal class LaunchPermissionsFromHintRow(
    private val activityResultLauncher: ActivityResultLauncher<Array<String>>,
    private val permissions: Array<String>
) : () -> Unit {
    override fun invoke() {
        activityResultLauncher.launch(permissions)
    }
}
