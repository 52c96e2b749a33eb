/*
 * Draws one lazy-list entry for a JSON child record: a square image filling the item height, with
 * a name label over its bottom edge when a text style is given. The shared visible state picks
 * both the image source and its tint, and because it is read during composition, the entry
 * switches between cover and placeholder whenever that state changes.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors
import com.lanmetec.ui.theme.themeShapes
import org.json.JSONObject

/**
 * Lazy item showing a child's cover image (or a placeholder while not
 * visible) and, when a text style is given, an overlay name label.
 */
class UltramanChildItemBox(
    private val visible: MutableState<Boolean>,
    private val child: JSONObject,
    private val childTextStyle: TextStyle?,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(item: LazyItemScope) {
        Box(contentAlignment = Alignment.BottomCenter) {
            // When visible is false, the fixed placeholder asset is drawn with an 80%-opaque white
            // tint; when true, the child's cover is drawn untinted because color is null.
            ImageApp(
                if (visible.value)
                    child.getStringOrEmpty("cover")
                else "pokedex/img/zf.webp",
                Modifier.fillMaxHeight().aspectRatio(1f),
                contentScale = ContentScale.Fit,
                color = if (visible.value) null else Color.White.copy(alpha = 0.8f)
            )

            // A null style leaves out the label entirely, so only the image is shown.
            if (childTextStyle != null) {
                Text(
                    child.getStringOrEmpty("name"),
                    Modifier.fillMaxWidth().clip(AppTheme.themeShapes.large).background(AppTheme.themeColors.background.copy(alpha = 0.6f)),
                    AppTheme.themeColors.onSurface,
                    style = childTextStyle
                )
            }
        }
    }
}
