/*
 * Shows an HTML string in a TextView hosted in Compose, and resolves each image source through
 * loadDrawable. Line limit, size, color and alignment are set once when the view is created, while
 * the HTML is parsed again on each update.
 */
package com.lanmetec.ui.componets

import android.app.Application
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.fennotix.domain.util.AssetUtil
import com.lanmetec.component.KoinTools
import com.lanmetec.ui.theme.AppTheme

private val applicationLazy = KoinTools.injectApplication()
val application: Application by applicationLazy

/**
 * Returns null on any throwable, such as a missing asset or a zero intrinsic height. Drawables
 * from AssetUtil are returned without new bounds.
 */
private fun loadDrawable(iconHeight: Dp, source: String) =
    try {
        if (source.startsWith("http")) {
            AssetUtil.fetchDrawable(source)
        } else {
            Drawable.createFromStream(application.applicationContext.assets.open(source), null)
                ?.apply {
                    // Scale the width so the icon keeps its aspect ratio at the given height
                    (iconHeight.value.toInt()).let {
                        // For example, a 200x100 image with iconHeight 96.dp gets bounds
                        // 0,0,192,96, because the Dp value is used directly as a pixel count.
                        setBounds(0, 0, intrinsicWidth * it / intrinsicHeight, it)
                    }
                }
        }
    } catch (e: Throwable) {
        null
    }

@Composable
fun HtmlText(
    text: String,
    color: Color = AppTheme.colors.onBackground,
    style: TextStyle = AppTheme.typography.body2,
    iconHeight: Dp = 96.dp,
    textAlign: TextAlign? = null,
    maxLines: Int = -1,
    modifier: Modifier = Modifier,
) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                // The default of -1 sets no limit and keeps the TextView's own setting.
                if (maxLines > 0) setMaxLines(maxLines)
                textSize = style.fontSize.value
                setTextColor(color.hashCode())

                // Only Center is mapped, so any other alignment leaves the default.
                if (textAlign != null && textAlign == TextAlign.Center)
                    textAlignment = View.TEXT_ALIGNMENT_CENTER
            }
        },
        update = {
            it.text = HtmlCompat.fromHtml(text,
                HtmlCompat.FROM_HTML_MODE_COMPACT, { source -> loadDrawable(iconHeight, source) },
                { _, _, _, _ ->
                })
        }
    )
}
