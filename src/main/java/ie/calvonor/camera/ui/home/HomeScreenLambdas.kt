/*
 * Provides composable pieces for the album home screen: a title, a top app bar that uses that
 * title and sits below the status bar, an add-picture icon, and a lazy list item that shows the
 * empty-album hint from GuessConfigure in the theme's h5 style.
 */
package ie.calvonor.camera.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.fennotix.wiki.ui.guess.GuessConfigure
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.typography
import ie.calvonor.camera.R

/**
 * The title is drawn at 80% of the onBackground colour, so it reads softer than full-strength
 * text.
 */
val titleLambda = @Composable{
    Text(
        text = "相册",
        color = colors(AppTheme).onBackground.copy(alpha = 0.8f)
    )
}

/**
 * The modifier is wrapped in composed because rememberInsetsPaddingValues and
 * LocalWindowInsets.current can only be read during composition. Only the top status bar inset is
 * applied, which pushes the bar below the status bar.
 */
val topBarLambda = @Composable {
    // Only the modifier is customised. The navigation icon and actions keep TopAppBar's defaults,
    // so neither is shown.
    TopAppBar(
        title = titleLambda,
        modifier = Modifier
            .composed {
                // status bar padding
                padding(
                    rememberInsetsPaddingValues(
                        insets = LocalWindowInsets.current.statusBars,
                        applyTop = true,
                    )
                )
            }
    )
}

val addIconLambda = @Composable {
    // The second argument is the content description that accessibility services read; it is not
    // shown on screen.
    Icon(painterResource(id = R.drawable.ic_add_picture), "Add a picture")
}

/**
 * Runs with a LazyItemScope receiver, so it can only be passed as a lazy list item.
 */
val itemLambda: @Composable LazyItemScope.() -> Unit = {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // fillMaxWidth lets TextAlign.Center centre the hint even though the column aligns its
        // children to the start.
        Text(
            text = GuessConfigure.emptyAlbumHint,
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            color = colors(AppTheme).onPrimary,
            textAlign = TextAlign.Center,
            style = typography(AppTheme).h5,
        )
    }
}
