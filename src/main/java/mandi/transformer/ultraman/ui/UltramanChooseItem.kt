/*
 * Renders one card of a role carousel whose size and shadow depend on whether it is selected and
 * on its page offset. Width, height and target elevation all come from interpolateSize, which
 * blends two bounds by the absolute offset, and the elevation is then animated. Tapping the card
 * passes its RoleInfo to onDetailClick, and the two buttons below the image pass the same RoleInfo
 * to onHezhaoClick and onBianshenClick. The image area stacks a background, the role icon loaded
 * by Coil from a formatted asset path, and an HTML intro.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.fennotix.domain.util.AssetUtil
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.componets.HtmlText
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.toDp
import mandi.transformer.ultraman.R
import kotlin.math.abs
import kotlin.math.min

@Composable
internal fun MoviePagerItem(
    movie: RoleInfo, isSelected: Boolean, offset: Float,
    onHezhaoClick: (RoleInfo) -> Unit, onBianshenClick: (RoleInfo) -> Unit,
    onDetailClick: (RoleInfo) -> Unit
) {
    // Size bounds are 280–300 wide and 300–500 tall. The 24dp padding sits inside that size, so
    // the visible card is 48dp smaller on each axis.
    val modifier = Modifier
        .width(interpolateSize(300, 280, isSelected, offset).dp)
        .height(interpolateSize(500, 300, isSelected, offset).dp)
        .padding(24.dp)
    val shape = RoundedCornerShape(16.dp)
    // Define a constant for default elevation
    val defaultElevation = interpolateSize(12, 2, isSelected, offset).dp
    // Define a constant for card click action
    val onCardClick: () -> Unit = { onDetailClick(movie) }
    // Animates only the elevation towards the interpolated target; width and height follow the
    // offset directly.
    val elevation by animateDpAsState(targetValue = defaultElevation)

    Card(
        onClick = onCardClick,
        modifier = modifier,
        shape = shape,
        backgroundColor = MaterialTheme.colors.background,
        contentColor = MaterialTheme.colors.background,
        elevation = elevation
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Weight 1 gives the image stack all the column height left after the fixed 42dp
            // button row. Children draw in order: the cropped background, the poster fitted inside
            // it, and the intro on top. The intro drops a fixed substring from the name and joins
            // it to the profile with an HTML line break.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
            ) {
                ImageApp("res/role_bg.webp", modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                // movie poster
                Image(
                    painter = rememberAsyncImagePainter(
                        model = AssetUtil.formatPath(movie.icon),
                    ),
                    contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Inside)
                // hero intro
                HtmlText(
                    text = (movie.name.replace("奥特曼", "") + "<br>" + movie.htmlProfile),
                    modifier = Modifier
                        .padding(AppTheme.spacing().toDp())
                        .align(Alignment.BottomCenter)
                )
            }

            Row(
                modifier = Modifier, horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons take weight 1, so they split the row evenly around the 1dp spacer.
                Button(
                    onClick = { onHezhaoClick(movie) }, modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .weight(1f),
                ) {
                    Text(stringResource(id = R.string.hezhao))
                }
                Spacer(modifier = Modifier.width(1.dp))
                Button(
                    onClick = { onBianshenClick(movie) }, modifier = Modifier
                        .fillMaxWidth()
                        .height(42.dp)
                        .weight(1f),
                ) {
                    Text(stringResource(id = R.string.bianshen2))
                }
            }
        }
    }
}

// Interpolates between i and i2 by the page offset; a selected page grows towards the larger value
private fun interpolateSize(i: Int, i2: Int, isSelected: Boolean, offset: Float): Float {
    // A selected page shrinks as it moves away from offset 0, while an unselected page grows as
    // its offset gets further from 0.
    val multiplier = if (isSelected) 1 - abs(offset) else abs(offset)
    val diff = (abs(i - i2) * multiplier)
    // Always grows from the smaller bound, whatever the argument order. For example, width
    // selected at offset 0.5 gives 280 + 20 × 0.5 = 290. Unselected at offset 0 it gives 280.
    return min(i, i2) + diff
}
