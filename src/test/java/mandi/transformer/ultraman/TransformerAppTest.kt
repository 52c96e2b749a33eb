/*
 * Checks what TransformerApp.onCreate leaves behind, read back from the Koin graph and the SDK
 * classes' recorded state. It covers the ad manager's slot ids, the analytics binding and its
 * start events, the theme colours, the ad-enable rules, the ad load and show callbacks, and the
 * shop request signature. Robolectric creates the application from the manifest before each test,
 * so onCreate has already run when start fetches it. prefs and ads are getters, so every read goes
 * to the current Koin context.
 */
package mandi.transformer.ultraman

import analytics.Analytics
import android.app.Activity
import androidx.compose.ui.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.ChannelUtil
import com.fennotix.domain.util.KeyValueStore
import com.fennotix.lib.spider.shop.PDDAPI
import com.fennotix.lib.spider.shop.PDDAPI.sign
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.lanmetec.analysis.UmengAnalysisMgr
import com.lanmetec.component.AdManager
import com.lanmetec.ui.theme.appColors
import com.umeng.analytics.MobclickAgent
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.commonsdk.UMConfigure
import com.velvono.common.ad.GroMoreAdMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.security.MessageDigest

/** The start (TransformerApp.onCreate) and the ad, analytics and shop rules it sets up. */
@RunWith(RobolectricTestRunner::class)
class TransformerAppTest {
    @get:Rule
    val koin = KoinRule()

    private lateinit var app: TransformerApp
    private val prefs get() = GlobalContext.get().get<KeyValueStore>()
    private val ads get() = GlobalContext.get().get<AdManager>()

    @Before
    fun start() {
        // The type argument is inferred from the lateinit field.
        app = ApplicationProvider.getApplicationContext()
    }

    @Test
    fun onCreateSetsUpWhatTheAppReads() {
        // Read once into a local so the is check below can smart-cast it for the keyInfo reads.
        val adManager = ads
        assertTrue(adManager is GroMoreAdMgr)
        assertEquals("YOUR_AD_APP_ID", adManager.keyInfo.appID)
        assertEquals("奥特曼变身模拟器", adManager.keyInfo.appName)
        // A later id for the same slot replaces the earlier one.
        assertEquals("YOUR_AD_SLOT_ID_3", adManager.keyInfo.interstitialID)
        assertEquals("YOUR_AD_SLOT_ID_6", adManager.keyInfo.splashID)
        assertEquals("YOUR_AD_SLOT_ID_1", adManager.keyInfo.rewardID)

        assertTrue(GlobalContext.get().get<Analytics>() is UmengAnalysisMgr)
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType)
        // Exactly these two events, in this order, must be logged during start; any other logged
        // event breaks the list equality.
        assertEquals(listOf("user_count", "boot_count"), MobclickAgent.events.map { it.first })

        assertEquals(Color(0xFFD94141), appColors.primary)
        assertEquals(Color.Black, appColors.background)
    }

    @Test
    fun adsAreEnabledByStoredFlagRemoteConfigOrAfterAnHour() {
        assertTrue("no remote config yet: enabled after the first hour only", !AdConfigure.isAdEnabled())
        // The remote value is a JSON array of versions; listing the running version turns ads off
        // for it.
        UMRemoteConfig.getInstance().values["app_ad_configure"] = "[\"${ChannelUtil.appVersion}\"]"
        assertFalse("this version is listed as ad-free", AdConfigure.isAdEnabled())
        // A list without the running version enables ads, and that result is stored: the check
        // after the remote value is cleared still gives true.
        UMRemoteConfig.getInstance().values["app_ad_configure"] = "[\"0.0.1.none\"]"
        assertTrue(AdConfigure.isAdEnabled())
        UMRemoteConfig.getInstance().values.clear()
        assertTrue("once enabled it is kept", AdConfigure.isAdEnabled())

        prefs.putBoolean("ad_enable", false)
        // Clears the stored flag and moves the recorded first-run time two hours back, so only the
        // one-hour rule can give true.
        prefs.putLong("runInDuration_ad_enable_duration", System.currentTimeMillis() - 2 * 3600 * 1000L)
        assertTrue("an hour after the first run", AdConfigure.isAdEnabled())
    }

    @Test
    fun rewardAndInterstitialReportToTheApp() {
        prefs.putBoolean("ad_enable", true)
        // Hands the manager an activity through its lifecycle hook before initialize, as the ad
        // classes are built on an Activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ads.onActivitySaveInstanceState(activity)
        ads.initialize(app)
        // initialize must pass the app id to the SDK inside the custom local config JSON, read
        // back from the config the SDK stored.
        assertEquals("YOUR_AD_APP_ID", GMMediationAdSdk.config?.localConfig?.getString("app_id"))

        // No waiting follows the calls, so every callback must run synchronously and in call
        // order.
        val results = ArrayList<String>()
        ads.rewardAd.load("test") { results += "reward loaded $it" }
        ads.rewardAd.show("test") { results += "reward shown $it" }
        // A second show of the same reward ad reports false.
        ads.rewardAd.show("test") { results += "reward again $it" }
        ads.interstitialAd.load("test") { results += "cp loaded $it" }
        ads.interstitialAd.show("test") { results += "cp shown $it" }
        assertEquals(
            listOf("reward loaded true", "reward shown true", "reward again false", "cp loaded true", "cp shown true"),
            results
        )
    }

    @Test
    fun pddRequestsAreSignedWithTheSecret() {
        // sign adds client_id and sign to this same map.
        val params = hashMapOf("type" to "pdd.ddk.goods.search", "keyword" to "奥特曼")
        with(PDDAPI) { params.sign() }
        // Recomputes the signature independently: the secret, then every other parameter as key
        // followed by value in key order with no separators, then the secret again.
        val plain = "YOUR_PDD_SECRET" + params.filterKeys { it != "sign" }.toSortedMap().entries
            .joinToString("") { it.key + it.value } + "YOUR_PDD_SECRET"
        // MD5 of the UTF-8 bytes as upper-case hex; %02X keeps a leading zero so every byte gives
        // two digits.
        val md5 = MessageDigest.getInstance("MD5").digest(plain.toByteArray()).joinToString("") { "%02X".format(it) }
        assertEquals("YOUR_PDD_CLIENT_ID", params["client_id"])
        assertEquals(md5, params["sign"])
    }
}
