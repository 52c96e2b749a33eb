/*
 * Sets up the application when the process starts. It registers interface bindings in a Koin
 * module next to the modules from DefaultComponents. onCreate then configures the guess screen,
 * analytics, the shop API, the ad slot identifiers, the ad content composable and the theme
 * colors. The adConfig and analytics properties resolve through KoinTools, and onCreate reads them
 * only after startKoin has loaded appModule.
 */
package mandi.transformer.ultraman

import analytics.Analytics
import android.app.Application
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import com.velvono.common.ad.GroMoreAdMgr
import com.fennotix.lib.gsy.video.GSYVideoPlayer
import com.fennotix.lib.spider.shop.PDDAPI
import com.fennotix.wiki.ui.guess.GuessConfigure
import com.lanmetec.analysis.UmengAnalysisMgr
import com.lanmetec.component.AdEventMarkerInterface
import com.lanmetec.component.AdLoadMarker
import com.lanmetec.component.AdLoadMarkerInterface
import com.lanmetec.component.AdManager
import com.lanmetec.component.AdRemoteSource
import com.lanmetec.component.AdViewController
import com.lanmetec.component.ILog
import com.lanmetec.component.DefLOG
import com.lanmetec.component.DefaultComponents
import com.lanmetec.component.KoinTools
import com.lanmetec.component.ResTools
import com.lanmetec.ui.componets.ad.setAdContent
import com.lanmetec.ui.theme.setThemeColors
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.context.startKoin
import org.koin.dsl.bind
import org.koin.dsl.module

class TransformerApp : Application(), KoinComponent {

    /**
     * Each definition is bound to an interface so lookups by that interface type resolve it, and
     * each single definition is shared as one instance within the Koin context.
     */
    val appModule = module {
        single { GroMoreAdMgr() } bind AdManager::class

        single { UmengAnalysisMgr() } bind Analytics::class

        // the log tag is passed as the first definition parameter
        factory { (tag: String) -> DefLOG() } bind ILog::class

        single { GSYVideoPlayer() } bind AdViewController::class

        // The anonymous object overrides nothing, so only the interface's own default members
        // apply.
        single {
            object : AdEventMarkerInterface {}
        } bind AdEventMarkerInterface::class

        // factory gives every injection a new object; put keeps nothing and returns the same
        // instance so calls can be chained.
        factory {
            object : AdRemoteSource {
                override suspend fun fetch(fetchKey: String): String = ""
                override suspend fun put(key: String, value: String): AdRemoteSource {
                    return this
                }

                override suspend fun fetchAfter(dueTime: Long): String = ""
            }
        } bind AdRemoteSource::class

        single { AdLoadMarker() } bind AdLoadMarkerInterface::class
    }

    /**
     * Both properties delegate to KoinTools and are first read in onCreate after startKoin, so the
     * bindings from appModule are registered by then.
     */
    val adConfig: AdManager by KoinTools.injectAd()
    val analytics: Analytics by KoinTools.injectAnalysis()

    override fun onCreate() {
        // GuessConfigure is filled before Koin starts, and the three names are appended to
        // guessedNames, so any entries already there stay.
        GuessConfigure.guessHint = "想成为我的人间体？\n那就选中我的名字吧！"
        GuessConfigure.ratio = 0.68f
        GuessConfigure.guessedNames.add("雷古洛思奥特曼")
        GuessConfigure.guessedNames.add("特利迦奥特曼 闪耀永恒型")
        GuessConfigure.guessedNames.add("黑暗格丽乔奥特曼")

        // appModule is listed after the DefaultComponents module and is loaded in that order.
        startKoin {
            androidContext(this@TransformerApp)
            modules(DefaultComponents.createModule(), appModule)
        }

        // The configuration map is handed over before initialize is called with the application
        // context.
        analytics.setConfig(mapOf("flurry_app_id" to "YOUR_FLURRY_APP_ID"))
        analytics.initialize(this)

        // The three credentials are read from string resources.
        PDDAPI.configure(
            ResTools.str(R.string.pdd_client_id),
            ResTools.str(R.string.pdd_secret),
            ResTools.str(R.string.pdd_id)
        )

        // The builder calls are chained, so each with call works on the value returned by the one
        // before it.
        adConfig.keyInfo
            .withAppID("YOUR_AD_APP_ID")
            .withAppName("奥特曼变身模拟器")
            .withRewardID("YOUR_AD_SLOT_ID_1")
            .withInterstitialID("YOUR_AD_SLOT_ID_1")
            .withBannerID("YOUR_AD_SLOT_ID_2")
            .withInterstitialID("YOUR_AD_SLOT_ID_3")
            .withAppOpenID("YOUR_AD_SLOT_ID_4")
            .withNativeID("YOUR_AD_SLOT_ID_5")
            .withAppOpenID("YOUR_AD_SLOT_ID_6")

        // The superclass onCreate runs only after all the configuration above.
        super.onCreate()

        // MainAppUI is passed as the composable content for setAdContent.
        setAdContent {
            MainAppUI()
        }

        // change theme
        val primaryColor = Color(0xFFD94141)
        // One red value serves as both primary and primaryVariant, and the black background and
        // surface get white content drawn on them.
        setThemeColors(
            colors = lightColors(
                primary = primaryColor,
                primaryVariant = primaryColor,
                secondary = Color.White,
                secondaryVariant = Color.White,
                background = Color.Black,
                surface = Color.Black,
                error = Color(0xFFE02E24),
                onPrimary = Color(0xEEFFFFFF),
                onSecondary = Color.Black,
                onBackground = Color.White,
                onSurface = Color.White,
            )
        )
    }
}
