package com.lanmetec.ui.componets.ad

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.CollapsingToolbarScaffoldScope
import me.onebone.toolbar.CollapsingToolbarScope
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

/**
 * banner toolbar
 */
@Composable
fun BannerToolBar(space: String, content: @Composable CollapsingToolbarScaffoldScope.() -> Unit = {}) {
    // The gradient runs from the background colour at the top to primary at the bottom, with the
    // banner pinned top-left over it.
    CollapsingToolBar(
        head = {
            val primary = AppTheme.colors().primary
            val background = AppTheme.colors().background
            Box(
                modifier = Modifier.background(
                    Brush.verticalGradient(
                        listOf(
                            background,
                            primary
                        )
                    )
                ),
                contentAlignment = Alignment.TopStart
            ) {
                banner(space)
            }
        },
        content = content
    )
}

/**
 * none ad toolbar
 */
@Composable
fun CollapsingToolBar(
    head: @Composable (CollapsingToolbarScope.() -> Unit),
    content: @Composable (CollapsingToolbarScaffoldScope.() -> Unit) = {}
) {
    // EnterAlways brings the toolbar back on any downward scroll, not only once the body reaches
    // its top. The scaffold state is remembered per call site, so each toolbar keeps its own
    // collapse offset.
    CollapsingToolbarScaffold(
        modifier = Modifier,
        state = rememberCollapsingToolbarScaffoldState(),
        scrollStrategy = ScrollStrategy.EnterAlways,
        toolbar = { head() },
        body = { content() }
    )
}

/**
 * native toolbar
 */
@Composable
fun NativeToolBar(space: String, content: @Composable CollapsingToolbarScaffoldScope.() -> Unit = {}) {
    CollapsingToolBar(
        head = {
            val primary = AppTheme.colors().primary
            val background = AppTheme.colors().background
            Box(
                modifier = Modifier.background(
                    Brush.verticalGradient(
                        listOf(
                            background,
                            primary
                        )
                    )
                ),
                contentAlignment = Alignment.TopStart
            ) {
                native(space)
            }
        },
        content = content
    )
}

@Composable
fun ComposableVisible(visible: MutableState<Boolean>, composable: @Composable () -> Unit) {
    // Reading the state here makes this recompose when it changes. When it turns false the content
    // leaves composition and loses anything it remembered.
    if (visible.value) {
        composable()
    }
}
