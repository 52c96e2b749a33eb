/*
 * Draws one lazy-list row that previews an image collection, with a cropped cover thumbnail on the
 * left and a button whose label gives the image count. The thumbnail and the button each receive
 * an action object built around the same shared imagesState holder. The list of JSON image entries
 * is read through its Ref each time the row composes, so the row shows whatever list that Ref
 * holds at that moment.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDp
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Both constructor values are Ref holders whose element is read during composition rather than
 * stored separately here.
 */
internal class ImageCardItem(
    private val imgs: Ref.ObjectRef<ArrayList<JSONObject>>,
    private val imagesState: Ref.ObjectRef<MutableState<Boolean>>
) : LazyItemFunction() {
    @Composable
    override fun LazyItemScope.Invoke() {
        // The card width is a third of the smaller screen dimension, converted from pixels to dp,
        // and the height below follows from it; for example, a 269dp width gives a 350dp height.
        val width2 = (minScreenSize / 3).pxToDp().dp
        // cover cards use a 269:350 aspect ratio
        val height2 = (350 * width2 / 269)

        // The row height is fixed to the card height computed above, and the translucent rounded
        // background fills that full width.
        Row(
            modifier = Modifier
                .background(
                    AppTheme.colors.background.copy(alpha = 0.2f),
                    AppTheme.shapes.large
                )
                .fillMaxWidth()
                .height(height2),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // Padding comes first in the modifier chain, so the 6dp gap lies outside the clip and
            // the border, and only the bordered card responds to clicks.
            Box(
                modifier = Modifier
                    .padding(6.dp)
                    .clip(AppTheme.shapes.large)
                    .border(
                        1.dp,
                        AppTheme.colors.onSurface.copy(alpha = 0.5f),
                        AppTheme.shapes.large
                    )
                    .width(width2)
                    .clickable(onClick = ShowImagesAction(imagesState)),
                contentAlignment = Alignment.Center
            ) {
                // Only the first entry's "cover" field is shown, so an empty imgs list throws
                // IndexOutOfBoundsException here when the row composes.
                ImageApp(
                    imgs.element[0].getStringOrEmpty("cover"),
                    Modifier
                        .size(width2, height2) ,
                    contentScale = ContentScale.Crop
                )
            }

            // weight(1f) gives the button all of the row width left after the thumbnail, and its
            // label appends the current number of entries.
            appButton(
                "卡片欣赏 共" + imgs.element.size + "张",
                modifier = Modifier
                    .weight(1f)
                    .padding(16.dp)
                    ,
                onClick = ShowImagesButtonAction(imagesState)
            )
        }
    }


}
