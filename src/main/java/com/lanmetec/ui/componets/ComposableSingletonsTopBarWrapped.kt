package com.lanmetec.ui.componets

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.fennotix.domain.util.ChannelUtil
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors

/**
 * 单例对象，用于存储TopBarWrapped相关的可组合内容。
 */
internal object ComposableSingletonsTopBarWrapped {
    /**
     * `topBarContent`是一个可组合项，显示当前应用的名称，并设置相应的颜色。
     */
    val topBarContent: @Composable () -> Unit = {
        Text(
            ChannelUtil.getAppName(),
            // 修改标题字体颜色
            color = AppTheme.colors.onPrimary.copy(alpha = 0.8f)

        )
    }
}
