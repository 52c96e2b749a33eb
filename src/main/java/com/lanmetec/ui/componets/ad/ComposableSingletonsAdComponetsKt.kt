/*
 * Keeps composable lambdas in one object, so each is created once and reused by reference rather
 * than rebuilt on every recomposition.
 */
package com.lanmetec.ui.componets.ad

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import com.lanmetec.ui.componets.LoadingOverlay
import me.onebone.toolbar.CollapsingToolbarScope

object ComposableSingletonsAdComponetsKt {

    /**
     * Reads the primary and background colors from MaterialTheme during composition, so the
     * gradient runs from primary at the top to background at the bottom and follows whichever
     * theme wraps the call; the MutableState is passed to LoadingOverlay unchanged.
     */
    val loadingScreen: @Composable (MutableState<Boolean>) -> Unit = { showLoading ->
        LoadingOverlay(
            showLoading,
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)
                    )
                )
        )
    }

    /**
     * This and the next two lambdas are identical no-ops that draw nothing in the
     * CollapsingToolbarScope.
     */
    val emptyToolbar: @Composable CollapsingToolbarScope.() -> Unit = {}

    val emptyToolbarContent: @Composable CollapsingToolbarScope.() -> Unit = {}

    val emptyToolbarScope: @Composable CollapsingToolbarScope.() -> Unit = {}
}
