package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.appColors
import com.lanmetec.ui.theme.appShapes
import com.lanmetec.ui.theme.appTypography

private val mMusicAdd by lazy { "music/add.wav" }
private val mMusicSucceed by lazy { "music/succeed.wav" }
/**
 * Top-level mutable var shared by every caller; it is not Compose state, so assigning it does not
 * trigger recomposition.
 */
private var selectedRole: RoleInfo? = null

@Composable
fun UltramanNormalItem(name: String, cover: String, modifier: Modifier) {
    // The shadow goes on the caller's modifier, so it follows whatever size the caller sets.
    Box(modifier = modifier.shadow(3.dp, RectangleShape)) {
        ImageApp("res/merge_role_bg.webp", Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        // The cover is inset to 80% of the box and centred, leaving the background image visible
        // around it.
        Box(modifier = Modifier.fillMaxSize(0.8f).align(Alignment.Center)) {
            ImageApp(cover, Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
        }
        // Each word of the name goes on its own line
        Text(
            text = name.replace(" ", "\n"),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(6.dp)
                .shadow(3.dp, AppTheme.appShapes().large)
                .background(AppTheme.appColors().onBackground.copy(alpha = 0.2f)),
            color = AppTheme.appColors().onBackground.copy(alpha = 0.9f),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = AppTheme.appTypography().caption
        )
    }
}

@Composable
fun UltramanOrbHintBig(role: RoleInfo) {

    val shapes = AppTheme.appShapes()
    // Shadow comes before background, so the gradient is drawn inside the large shape, running
    // primary at the top to background at the bottom.
    val modifier = Modifier
        .shadow(3.dp, shape = shapes.large)
        .background(
            Brush.verticalGradient(
                listOf(
                    MaterialTheme.colors.primary,
                    MaterialTheme.colors.background,
                ),
            )
        )
    // Starts visible; remembered across recompositions and handed over as state so the content can
    // toggle it.
    val visible = remember { mutableStateOf(true) }
    val typography = AppTheme.appTypography()
    UltramanOrbMergeItemContent(
        modifier,
        role,
        style = AppTheme.appTypography().h5,
        style1 = typography.subtitle2,
        visible = visible
    )
}
