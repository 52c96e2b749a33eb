/*
 * Builds the main screen: a gradient column holding two dialogs, then a Scaffold whose body stacks
 * a pager fed by the view model, a row of two buttons and a shop row. Each button sets a saveable
 * flag to true, which makes its matching closeableDlg show on the next composition. The dialogs
 * are declared before the Scaffold and are handed those same state objects. The settings screen is
 * composed last, outside the column, and is driven by its own remembered flag.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.ui.wiki.WikiViewModel
import com.lanmetec.ui.componets.Spacer
import com.lanmetec.ui.dialogs.closeableDlg
import com.lanmetec.ui.settingScreen
import com.lanmetec.ui.shop.shopNativeRow
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeColors
import com.lanmetec.ui.theme.themeShapes

@Composable
fun UltramanMainScreen(viewModel: WikiViewModel) {
    // Plain remember, not rememberSaveable, so this flag returns to false when the activity is
    // recreated, unlike the two dialog flags below. It is used only by settingScreen at the end.
    val showSetting = remember {
        mutableStateOf(false)
    }

    // Both the outer Column and the Column inside the Scaffold use this modifier, so the
    // primary-to-background gradient is painted at both levels.
    val outerColumnModifier = Modifier
        .fillMaxSize()
        .background(
            brush = Brush.verticalGradient(
                listOf(
                    MaterialTheme.colors.primary,
                    MaterialTheme.colors.background
                )
            )
        )

    Column(modifier = outerColumnModifier) {
        // Saveable, so an open dialog stays open across configuration changes. The dialog gets
        // this state object itself rather than a copy of its value.
        val showCardRate = rememberSaveable {
            mutableStateOf(false)
        }
        // The dialog is composed only while the flag is true. Once the value goes back to false,
        // it leaves the composition.
        if (showCardRate.value) {
            closeableDlg(contentState = showCardRate) {
                Text("本评比来自于奥迁")
                RareRoleListScreen()
            }
        }
        val showCardRPack = rememberSaveable {
            mutableStateOf(false)
        }
        if (showCardRPack.value) {
            closeableDlg(contentState = showCardRPack) {
                Text(
                    "点击卡包信息，表示取消隐藏对应的卡包，" +
                            "<br> 卡包默认全部打开显示"
                )
                RarePackListScreen()
            }
        }
        Scaffold(
            modifier = Modifier
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            MaterialTheme.colors.primary,
                            MaterialTheme.colors.background
                        )
                    )
                ),
            topBar = { }
        ) {
            // This runs every time the Scaffold content recomposes, not just once when the screen
            // opens.
            EventLogger.logger().log { it.toString() }
            Column(modifier = outerColumnModifier) {
                // weight(1f) gives this Box whatever height is left after shopNativeRow has been
                // measured, so the shop row keeps its natural height at the bottom.
                Box(modifier = Modifier.weight(1f)) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // In the same way, the pager gets the height left over after the button
                        // row, so the buttons stay under it at their wrapped size.
                        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                            MoviesPager(viewModel)
                        }

                        // Only the end corners are rounded (18dp). The 18dp end padding matches
                        // that radius, and the start edge stays square.
                        Row(
                            modifier = Modifier
                                .background(
                                    AppTheme.themeColors.background.copy(alpha = 0.9f),
                                    RoundedCornerShape(topEnd = 18.dp, bottomEnd = 18.dp)
                                )
                                .padding(start = 6.dp, top = 6.dp, end = 18.dp, bottom = 6.dp)
                        ) {
                            // clickable comes after padding in the chain, so the tap area is the
                            // text's own bounds inside the 6dp padding.
                            Text(
                                text = "卡片稀有度排行榜",
                                modifier = Modifier
                                    .shadow(6.dp, AppTheme.themeShapes.large)
                                    .background(AppTheme.themeColors.primary)
                                    .padding(6.dp)
                                    .wrapContentSize()
                                    .clickable {
                                        // Setting this to true causes recomposition, and the
                                        // rating dialog above then appears.
                                        showCardRate.value = true
                                    },
                                color = AppTheme.themeColors.onPrimary
                            )
                            Spacer(6)
                            Text(
                                text = "奥特曼卡包区别",
                                modifier = Modifier
                                    .shadow(6.dp, AppTheme.themeShapes.large)
                                    .background(AppTheme.themeColors.primary)
                                    .padding(6.dp)
                                    .wrapContentSize()
                                    .clickable {
                                        // Opens the pack dialog in the same way, through its own
                                        // saveable flag.
                                        showCardRPack.value = true
                                    },
                                color = AppTheme.themeColors.onPrimary
                            )
                        }
                    }
                }
                // Sits outside the weighted Box, so it is measured first at its own height and
                // placed below everything else.
                shopNativeRow("奥特曼 卡片", gridCount = 4)
            }
        }
    }
    // Placed after the Column so that, when it is shown, it draws above the whole main screen.
    settingScreen(showSetting)
}
