/*
 * Callback that sets the shared Compose boolean state to true, so readers of it recompose.
 */
package com.lanmetec.ui.utils

import androidx.compose.runtime.MutableState

internal class IgnorePermissionGrant(
    private val ignorePermissionGrant: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        ignorePermissionGrant.value = true
    }
}
