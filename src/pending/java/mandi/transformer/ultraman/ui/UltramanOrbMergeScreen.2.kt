package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.guess.GuessConfigure
import com.lanmetec.component.collectJSONArray
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography

private var selectedRole: RoleInfo? = null

// Draws one role's merge card: background, role icon, a title strip at the bottom
// and a row of the role's child entries joined by "+".
@Composable
fun UltramanOrbMergeItemContent(
    modifier: Modifier,
    roleInfo: RoleInfo,
    backgroundData: String = "res/role_merge_bg.webp",
    titleTextStyle: TextStyle = AppTheme.typography.caption,
    childTextStyle: TextStyle? = null,
    visible: MutableState<Boolean>
) {
    Box(modifier.fillMaxWidth().aspectRatio(GuessConfigure.cardAspectRatio())) {
        ImageApp(backgroundData, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        if (roleInfo.icon.isNotBlank()) {
            // The icon is drawn only when its path is non-blank and stays blurred while hidden.
            // Fit keeps the whole icon in view, while the background is cropped to fill the card.
            ImageApp(
                roleInfo.icon,
                Modifier.fillMaxSize(),
                blur = !visible.value,
                contentScale = ContentScale.Fit
            )
        }
        // This strip is pinned to the bottom of the card and drawn semi-transparent, so the image
        // stays visible behind it.
        Column(
            modifier = Modifier.fillMaxWidth().clip(AppTheme.shapes.large).background(
                (AppTheme.colors.background).copy(alpha = 0.7f)
            ).align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Shows a fixed placeholder until the role is visible, so the card does not give away
            // the name.
            Text(
                if (visible.value) roleInfo.name else "未知",
                modifier = Modifier.fillMaxWidth()
                    .background((AppTheme.colors.background).copy(alpha = 0.6f)),
                color = (AppTheme.colors.onBackground),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = titleTextStyle,
            )
            // Tracks whether a child has been added yet, so "+" goes only between children, never
            // before the first. Three children show "a + b + c"; one child shows no "+".
            var flag = ""
            LazyRow(
                modifier = Modifier.fillMaxHeight(0.2f).fillMaxWidth()
                    .clip(AppTheme.shapes.large)
                    .padding(top = 6.dp, bottom = 2.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                EventLogger.instance().log { "roleInfo=${roleInfo.name}" }
                roleInfo.json.collectJSONArray("childs").forEach {
                    EventLogger.instance().log { "child=$it" }
                    // Adds the separator just before every child after the first. Each child and
                    // each "+" is its own lazy item, in this order.
                    if (flag.isNotBlank()) {
                        item { Text("+") }
                    }
                    item {
                        ChildItemContent(visible, it, childTextStyle)
                    }
                    flag = "+"
                }
            }
        }
    }
}
