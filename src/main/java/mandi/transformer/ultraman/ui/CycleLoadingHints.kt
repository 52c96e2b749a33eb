package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Suspends while cycling through loadingHint text for each ultraman role.
 * If config is already cached in EventLogger, shows "<role>资源加载中.."; otherwise shows "配置读取中".
 */
suspend fun cycleLoadingHints(
    loadingHint: Ref.ObjectRef<MutableState<String>>,
) {
    roleList.forEach {
        // Checked again for each role, so the hint switches to the role text as soon as the config
        // becomes non-empty.
        if(EventLogger.getInstance().getString("app_ad_configure", "").isEmpty()) {
            loadingHint.element.value = "配置读取中"
        } else {

            loadingHint.element.value = "${it.name}资源加载中..\n请耐心等待"
        }
        // Each hint stays 500 ms, so four roles take about 2 s.
        delay(500)
    }
}
