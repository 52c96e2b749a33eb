/*
 * Draws a single cell of an image row: the group entry at the given index, cropped to fill the
 * cell's width, and opening a picture view when tapped.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDpExact
import com.lanmetec.ui.componets.ImageApp

import kotlin.jvm.internal.Ref

class RowSplitImageContent(private val group: ArrayList<String>) {
    @Composable
    operator fun invoke(boxScope: BoxScope, index: Int) {
        // Cells past the end of the group stay empty
        if (index < group.size) {
            // The URL is wrapped in a Ref.ObjectRef, so OpenPictureWebAction reads it through the
            // reference at click time.
            val imgUrl = Ref.ObjectRef<String>()
            imgUrl.element = group[index]
            // Cell height is 1.3/3 of the smaller screen side, converted exactly to dp; for 1080
            // px that is 468 px before conversion.
            ImageApp(
                data = group[index],
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = OpenPictureWebAction(imgUrl))
                    .height((minScreenSize * 1.3 / 3).pxToDpExact().dp),
                contentScale = ContentScale.Crop
            )
        }
    }

}
