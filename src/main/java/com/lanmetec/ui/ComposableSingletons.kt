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

/**
 * Each lambda is a val on an object, so it is built once and every caller gets the same instance.
 * Passing an identical lambda lets Compose treat that argument as unchanged between
 * recompositions.
 */
internal object ComposableSingletons {
    /**
     * Lambdas are grouped in nested objects named after the UI files that use them. The RowScope
     * lambdas match the content slot of material buttons, which lays its children out in a row.
     */
    internal object DocPrivateUIKt {


        //Lambda #1
        val `lambda$userProtocolPageComposable`: @Composable() () -> Unit = {
            userProtocolPage()
        }

        //Lambda #2
        val `lambda$docPrivatePageComposable`: @Composable() () -> Unit = {
            docPrivateUI()
        }

        //Lambda #3
        val `lambda$notNowButtonComposable`: @Composable() RowScope.() -> Unit = {
            androidx.compose.material.Text("暂不使用")
        }

        //Lambda #4
        val `lambda$actionButtonComposable`: @Composable() RowScope.() -> Unit = {
        }

        //Lambda #5
        val `lambda$userProtocolBodyComposable`: @Composable() () -> Unit = {
            userProtocolPage()
        }

        //Lambda #6
        val `lambda$docPrivateBodyComposable`: @Composable() () -> Unit = {
            docPrivateUI()
        }
    }
    //MainAppUIKt
    internal object MainAppUILambdas {

        //Lambda #1

        val `lambda$bottomNavComposable`: @Composable() (BottomNavType) -> Unit = { screen: BottomNavType ->
            androidx.compose.material.Surface(color = androidx.compose.material.MaterialTheme.colors.background) {
                // Every screen is drawn inside a Surface using the theme's background colour. An
                // enum value not listed below leaves that Surface empty.
                when (screen) {
                    // The string passed to Screen is the only thing that tells the pages apart.
                    // The names are written out by hand rather than taken from the enum, so casing
                    // is not uniform.
                    BottomNavType.HOME -> Screen("home")
                    BottomNavType.WIDGETS -> Screen("WIDGETS")
                    BottomNavType.ANIMATION -> Screen("ANIMATION")
                    BottomNavType.DEMOUI -> Screen("DEMOUI")
                    BottomNavType.TEMPLATE -> Screen("TEMPLATE")
                    else -> {}
                }
            }
        }

        //Lambda #2
        val `lambda$appImageComposable`: @Composable() () -> Unit = {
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

    /**
     * These button labels describe moving to the other page.
     */
    internal object PageProfileUIKt {
        //Lambda #1
        val `lambda$profileButtonComposable`: @Composable() RowScope.() -> Unit = {
            androidx.compose.material.Text("now profile go setting")
        }
    }
    //PageSettingUIKt
    internal object PageSettingUIKt {
        //Lambda #1
        val `lambda$settingButtonComposable`: @Composable() RowScope.() -> Unit = {
            androidx.compose.material.Text("now setting go profile")
        }
    }
    //MainScreenUIKt
    internal object MainScreenUILambdas {

        //Lambda #1

            val `lambda$screenImageComposable`: @Composable() () -> Unit = {
            val painter = rememberAsyncImagePainter(
                model = "https://pic.ibaotu.com/gif/19/64/65/23I888piCPFq.gif!fwpaa50/fw/700",
                imageLoader = TPImageLoader.getGifImageLoader()
            )
            Image(painter = painter, contentDescription = null)
        }


        //Lambda #2
        val `lambda$iconComposable`: @Composable() () -> Unit = {
            val painter = rememberAsyncImagePainter(
                model = "https://pic.ibaotu.com/gif/19/64/65/23I888piCPFq.gif!fwpaa50/fw/700",
                imageLoader = TPImageLoader.getGifImageLoader()
            )
            Icon(painter = painter, contentDescription = null)
        }


        //Lambda #3
        val `lambda$topAppBarComposable`: @Composable() RowScope.() -> Unit = {
            androidx.compose.material.IconButton(onClick = {}, content = `lambda$screenImageComposable`)
            androidx.compose.material.IconButton(onClick = {}, content = `lambda$iconComposable`)
        }


        //Lambda #4
        val `lambda$contentComposable`: @Composable() (PaddingValues) -> Unit = {
            androidx.compose.material.Text("screen hello")
        }

    }


}
