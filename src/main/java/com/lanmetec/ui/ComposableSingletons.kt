/*
 * Keeps Compose lambdas as properties of nested objects, so callers can pass the same lambda
 * instance as slot content instead of creating a new one on each recomposition. Each nested object
 * groups the lambdas for one screen. The document-privacy, profile and setting groups only wrap
 * text or other page composables. The main-app and main-screen groups load one remote GIF through
 * the GIF image loader from TPImageLoader. topAppBarComposable places two of the other
 * MainScreenUILambdas lambdas inside icon buttons.
 */
package com.lanmetec.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.lanmetec.ui.utils.TPImageLoader

internal object ComposableSingletons {
    internal object DocPrivateUILambdas {


        val userProtocolPageComposable: @Composable () -> Unit = {
            userProtocolPage()
        }

        val docPrivatePageComposable: @Composable () -> Unit = {
            docPrivateUI()
        }

        /**
         * The RowScope receiver matches the content slot of Material buttons, so this lambda can
         * be passed directly as a button's label.
         */
        val notNowButtonComposable: @Composable RowScope.() -> Unit = {
            androidx.compose.material.Text("暂不使用")
        }

        val actionButtonComposable: @Composable RowScope.() -> Unit = {
        }

        val userProtocolBodyComposable: @Composable () -> Unit = {
            userProtocolPage()
        }

        val docPrivateBodyComposable: @Composable () -> Unit = {
            docPrivateUI()
        }
    }
    internal object MainAppUILambdas {


        /**
         * Wraps each tab in a Surface with the theme background, so every tab gets the same
         * backdrop. Any value not listed in the branches leaves the Surface empty.
         */
        val bottomNavComposable: @Composable (BottomNavType) -> Unit = { screen: BottomNavType ->
            androidx.compose.material.Surface(color = androidx.compose.material.MaterialTheme.colors.background) {
                when (screen) {
                    BottomNavType.HOME -> Screen("home")
                    BottomNavType.WIDGETS -> Screen("WIDGETS")
                    BottomNavType.ANIMATION -> Screen("ANIMATION")
                    BottomNavType.DEMOUI -> Screen("DEMOUI")
                    BottomNavType.TEMPLATE -> Screen("TEMPLATE")
                    else -> {}
                }
            }
        }

        /**
         * The size of 80dp is applied before the padding of 4dp, so the image is drawn in a 72dp
         * area. ContentScale.Crop fills that area by cutting off overflow rather than
         * letterboxing.
         */
        val appImageComposable: @Composable () -> Unit = {
            val painter = rememberAsyncImagePainter(
                model = "https://pic.ibaotu.com/gif/19/64/65/23I888piCPFq.gif!fwpaa50/fw/700",
                imageLoader = TPImageLoader.getGifImageLoader()
            )
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(80.dp).padding(4.dp),
                contentScale = ContentScale.Crop
            )
        }

    }

    internal object PageProfileUILambdas {
        val profileButtonComposable: @Composable RowScope.() -> Unit = {
            androidx.compose.material.Text("now profile go setting")
        }
    }
    internal object PageSettingUILambdas {
        val settingButtonComposable: @Composable RowScope.() -> Unit = {
            androidx.compose.material.Text("now setting go profile")
        }
    }
    internal object MainScreenUILambdas {


        /**
         * No modifier is set here, so the image takes the painter's intrinsic size once the GIF
         * has loaded.
         */
        val screenImageComposable: @Composable () -> Unit = {
            val painter = rememberAsyncImagePainter(
                model = "https://pic.ibaotu.com/gif/19/64/65/23I888piCPFq.gif!fwpaa50/fw/700",
                imageLoader = TPImageLoader.getGifImageLoader()
            )
            Image(painter = painter, contentDescription = null)
        }


        /**
         * Icon applies a content-color tint by default, so this GIF shows in a single tint rather
         * than in its own colors.
         */
        val iconComposable: @Composable () -> Unit = {
            val painter = rememberAsyncImagePainter(
                model = "https://pic.ibaotu.com/gif/19/64/65/23I888piCPFq.gif!fwpaa50/fw/700",
                imageLoader = TPImageLoader.getGifImageLoader()
            )
            Icon(painter = painter, contentDescription = null)
        }


        /**
         * The RowScope receiver lets this lambda fill an actions-style row slot, which places the
         * two icon buttons side by side.
         */
        val topAppBarComposable: @Composable RowScope.() -> Unit = {
            androidx.compose.material.IconButton(onClick = {}, content = screenImageComposable)
            androidx.compose.material.IconButton(onClick = {}, content = iconComposable)
        }


        val contentComposable: @Composable (PaddingValues) -> Unit = {
            androidx.compose.material.Text("screen hello")
        }

    }


}
