/*
 * Supplies lazy list item lambdas for a picture guessing page. They provide an intro line, four
 * asset images that open a picture viewer when tapped, a shop row, a blank spacer, and a five-star
 * dialog whose show flag starts false. Each lambda runs in a LazyItemScope, so it is meant to be
 * passed as a list item.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.dialogs.fiveStar
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.shop.shopNativeRow
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.appColors
import com.lanmetec.ui.theme.appTypography

val textLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    // Without a width modifier the text takes only its own width. TextAlign.Center then centres
    // lines within that width, and the background covers only the text.
    Text(
        text = "请欣赏部分《机动奥特曼》的装甲原画，大家能认出来是哪位奥特曼吗？",
        modifier = Modifier.background(AppTheme.appColors.background),
        textAlign = TextAlign.Center,
        style = AppTheme.appTypography.h6,
    )
}

/**
 * Tapping an image navigates to picture_web with its asset path, so w_2.webp passes res/w_2.webp,
 * the same path ImageApp loads.
 */
val imageListLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    // Each image fills the width and is held between 200 and 500 dp tall.
    Column(
        modifier = Modifier.wrapContentHeight()
    ) {
        // The order of this list sets the order the images appear, top to bottom.
        listOf(
            "w_1.webp",
        "w_2.webp",
        "w_3.webp",
        "w_4.webp",
        ).forEach { ic ->
            ImageApp(
                data = "res/$ic",
                modifier = Modifier
                    .heightIn(min = 200.dp, max = 500.dp)
                    .wrapContentHeight()
                    .clickable {
                        // 点击后打开图片查看页面
                        NavHostControllerHolder.navigate("picture_web", "res/$ic")
                    }
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
        }
    }
}

val shopGoodsLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    shopNativeRow("奥特曼", 4, true)
}

val buttonLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    // Only reserves empty space; the argument is passed straight to the app's Spacer component.
    Spacer(260)
}

val dialogLambda: @Composable LazyItemScope.() -> Unit = @Composable {
    // remember keeps the flag across recompositions; it starts false, and nothing in this block
    // sets it true.
    val show = remember {
        mutableStateOf(false)
    }
    // Both callback arguments are ignored here.
    fiveStar(
        show,
        true
    ) { _, _ ->
    }
}
