/*
 * Builds one lazy list row for a role. The row is a translucent rounded card of fixed height. A
 * weighted left column holds the split name and a summon button, and the right side shows the
 * role's wiki image with a play icon over it. Composition and both click actions read one shared
 * reference, so all of them use the role it holds at that moment. Tapping the image opens the
 * media list through WikiMediaListAction, and the button goes through SummonButtonContent.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDpExact
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.guess.WikiImage
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography
import kotlin.jvm.internal.Ref

internal class RoleInfoItem(
    private val roleInfo: Ref.ObjectRef<RoleInfo>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(lazyItem: LazyItemScope) {
        // minScreenSize is halved and converted with pxToDpExact; the image below reuses this
        // height so picture and card match.
        val itemHeight = (minScreenSize * 0.5).pxToDpExact().dp
        Row(
            modifier = Modifier
                .background(
                    color = AppTheme.colors.background.copy(alpha = 0.2f),
                    shape = AppTheme.shapes.large,
                )
                .fillMaxWidth()
                .height(itemHeight),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Weight 1 gives the text column all width left over after the gap and image box.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Three equal-weight spacers split spare height evenly around name and button. A
                // null role or name shows empty text, and a name such as "A (B)" becomes A, a
                // blank line, then B, since the space and bracket each become breaks.
                Spacer(modifier = Modifier.weight(1f))
                // Put each part of the name, split at spaces and brackets, on its own line
                Text(
                    text = "${roleInfo.element?.name.orEmpty()}"
                        .replace(" ", "\n")
                        .replace("(", "\n")
                        .replace(")", "")
                        .replace("（", "\n")
                        .replace("）", ""),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.onBackground,
                    style = AppTheme.typography.h5,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.weight(1f))
                // wrapContent sizes the button to its content; a new SummonButtonContent is built
                // on each recomposition around the same reference.
                wrapContent { SummonButtonContent(roleInfo)() }
                Spacer(modifier = Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.width(6.dp))
            // The whole image box is the tap target for opening the role's media list.
            Box(
                modifier = Modifier
                    .clickable(onClick = WikiMediaListAction(roleInfo))
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                // The element is passed as is, possibly null, and drawn at the row height.
                WikiImage(roleInfo = roleInfo.element, modifier = Modifier.height(itemHeight))
                // The Box centres the play icon over the image, sized from getCardHeight rather
                // than itemHeight.
                ImageApp(data = "res/ic_play.png",
                    modifier = Modifier.height(getCardHeight() / 3),
                    contentScale = ContentScale.Fit)
            }
        }
    }
}
