/*
 * Holds a composable lambda and runs it when invoke is called from composable code.
 */
package com.lanmetec.ui.utils

import androidx.compose.runtime.Composable

internal class HintContentWrapper(
    private val permissionHintContent: @Composable () -> Unit
) {
    @Composable
    fun invoke() = permissionHintContent()
}
