/*
 * Base Compose activity that reports each lifecycle callback to AppServices.navigator, always
 * after the superclass call. baseChinaContent wraps screen content in the app theme, a permission
 * wrapper and a splash, in that order from the outside in. registerDestinations adds six routes to
 * a navigation graph and hands each back stack entry to a matching entry function.
 */
package com.fennotix.wiki.ui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.Channel
import com.fennotix.domain.util.ChannelUtil
import com.fennotix.domain.util.runInDuration
import com.lanmetec.ui.AppDestinations
import com.lanmetec.ui.componets.ad.splashContent
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.utils.getAllPermissions

@ExperimentalMaterialApi
open class AppMainActivity : ComponentActivity() {
    @Composable
    fun baseChinaContent(
        showSplash: Boolean = true,
        content: @Composable () -> Unit
    ) {
        // This call sits in the composable body, so it runs on every composition of this function,
        // not just the first.
        AdConfigure.instance.clearFreeze()
        AppTheme {
            // This is a var because the MIUI/OPPO branch below may replace the full permission
            // list.
            var result = getAllPermissions()
            if (ChannelUtil.matchesChannel(Channel.MIUI) || ChannelUtil.matchesChannel(Channel.OPPO)) {
                // On MIUI or OPPO channels the list shrinks to READ_PHONE_STATE alone, but only if
                // runInDuration runs the block for key "permission" with duration 30 * 60 = 1800.
                runInDuration("permission", 30 * 60L) {
                    AppServices.mainActivity.log { "isChannel = MIUI" }
                    result = arrayOf(Manifest.permission.READ_PHONE_STATE)
                }
            }
            // The log shows the final count. For example, it is 1 after the channel replacement.
            AppServices.mainActivity.log { "isChannel = result=${result.size}" }
            // The permission wrapper is outermost, and the splash and a full-size Box nest inside
            // it around the caller's content.
            WrappedScreen(result) {
                splashContent(showSplash) {
                    Box(modifier = Modifier.fillMaxSize()) {
                        content.invoke()
                    }
                }
            }
        }
    }

    /**
     * Four of the routes are built with AppDestinations' withParam. "wiki_chat" and "news_detail"
     * are plain strings.
     */
    fun NavGraphBuilder.registerDestinations() {
        composable(
            route = "wiki_chat",
            content = { ComposableSingletonsAppMainActivityKt.feedbackScreenEntry(it) }
        )
        composable(
            route = AppDestinations.run { "wiki_media_list".withParam() },
            content = { ComposableSingletonsAppMainActivityKt.imageDetailEntry(it) }
        )
        composable(
            route = AppDestinations.run { "picture_web".withParam() },
            content = { ComposableSingletonsAppMainActivityKt.imageDetailFullEntry(it) }
        )
        composable(
            route = AppDestinations.run { "picture".withParam() },
            content = { ComposableSingletonsAppMainActivityKt.imageDetailCompactEntry(it) }
        )
        composable(
            route = "news_detail",
            content = { ComposableSingletonsAppMainActivityKt.mediaDetailEntry(it) }
        )
        composable(
            route = AppDestinations.run { "video_detail".withParam() },
            content = { ComposableSingletonsAppMainActivityKt.mediaDetailJsonEntry(it) }
        )
    }

    override fun onBackPressed() {
        // The default back handling runs first, and only then is the navigator told the activity
        // is finishing.
        super.onBackPressed()
        AppServices.navigator.onActivityFinishing(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hardware-acceleration window flag is set only on API level N (24) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        // The navigator is notified after super.onCreate and the window setup.
        AppServices.navigator.onActivityCreated(this)
    }

    override fun onDestroy() {
        // Each remaining override follows the same order: the superclass callback first, then the
        // matching navigator notification with this activity.
        super.onDestroy()
        AppServices.navigator.onActivityDestroyed(this)
    }

    override fun onPause() {
        super.onPause()
        AppServices.navigator.onActivityPaused(this)
    }

    override fun onRestart() {
        super.onRestart()
        AppServices.navigator.onActivityRestarted(this)
    }

    override fun onResume() {
        super.onResume()
        AppServices.navigator.onActivityResumed(this)
    }

    override fun onStart() {
        super.onStart()
        AppServices.navigator.onActivityStarted(this)
    }

    override fun onStop() {
        super.onStop()
        AppServices.navigator.onActivityStopped(this)
    }
}
