/*
 * Robolectric UI tests for the shared screens, each run inside ADTestActivity. The rule chain puts
 * KoinRule outside the compose rule, so whatever KoinRule sets up is in place before the activity
 * launches, and prefs reads the KeyValueStore from that Koin graph. Some tests drive the
 * activity's own start flow (consent gate, then permission hint), while others replace its content
 * through show. Each test checks the outcome through stored preference keys, intents recorded by
 * Robolectric's shadows, the View tree or the Compose semantics tree.
 */
package mandi.transformer.ultraman

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fennotix.domain.util.AdConfigure
import com.fennotix.domain.util.KeyValueStore
import com.lanmetec.component.AdManager
import com.lanmetec.ui.AppDestinations
import com.lanmetec.ui.componets.ad.rewardButton
import com.lanmetec.ui.componets.ad.splashContent
import com.lanmetec.ui.dialogs.autoFiveStar
import com.lanmetec.ui.dialogs.fiveStar
import com.lanmetec.ui.dialogs.searchButton
import com.lanmetec.ui.getParamKeyword
import com.lanmetec.ui.image.ImageDetailFullScreen
import com.lanmetec.ui.navigation.NavHostControllerHolder
import mandi.transformer.ultraman.ui.ADTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shared screens: the privacy and permission gates, splash, dialogs, ads and image detail. */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class SharedUiTest {
    /**
     * Not annotated itself; it takes effect only through the rule chain below, which also fixes
     * its order against KoinRule.
     */
    private val compose = createAndroidComposeRule<ADTestActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(KoinRule()).around(compose)

    /**
     * A getter rather than a stored value: a property initializer would run when the class is
     * constructed, before the rules have run, while this looks up the Koin context on every read.
     */
    private val prefs get() = GlobalContext.get().get<KeyValueStore>()

    /**
     * Replaces the activity's content on the UI thread, so a test can compose a single screen or
     * dialog without going through the start flow.
     */
    private fun show(content: @Composable () -> Unit) = compose.runOnUiThread { compose.activity.setContent(content = content) }

    /**
     * Depth-first walk that collects the text of every Android TextView, for text outside the
     * Compose semantics tree; any other leaf view gives an empty list.
     */
    private fun texts(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()

    /**
     * Taps agree on the consent gate the activity shows at start, then waits for the recomposition
     * to settle so the next step sees the permission hint.
     */
    private fun agree() {
        compose.onNodeWithText("同意").performClick()
        compose.waitForIdle()
    }

    @Test
    fun agreeingStoresConsentThenThePermissionHintCanBeIgnored() {
        // There is no show call here, so this runs against the activity's own starting content.
        compose.onNodeWithText("隐私政策").assertExists()
        agree()
        // Agreeing must write true under doc_private.
        assertTrue(prefs.getBoolean("doc_private"))
        // The app asks for its dangerous permissions; ignoring them goes on to the content.
        compose.onNodeWithText("授予权限").assertExists()
        // Below, the privacy policy reads as text, not as its HTML.
        compose.onAllNodesWithText("<p>", substring = true).assertCountEquals(0)
        // The policy body sits in an Android TextView, so the window's views are walked to find a
        // line starting with the app name from resources followed by the policy title.
        assertTrue(texts(compose.activity.window.decorView).any { it.startsWith("${compose.activity.getString(R.string.app_name)} 隐私政策") })
        compose.onNodeWithText("忽略权限授予").performClick()
        compose.onNodeWithText("授予权限").assertDoesNotExist()
    }

    @Test
    fun disagreeingFinishesTheActivity() {
        compose.onNodeWithText("不同意").performClick()
        assertTrue(compose.activity.isFinishing)
    }

    @Test
    fun grantAsksAndroidForThePermissions() {
        agree()
        compose.onNodeWithText("授予权限").performClick()
        // Robolectric records started intents instead of opening anything; a runtime permission
        // request goes out as an activity started for result with the platform REQUEST_PERMISSIONS
        // action, which this reads back.
        val request = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.action)
    }

    @Test
    fun splashGivesWayToTheContentAfterItsTimeout() {
        // splashContent must hold its content back while the splash shows.
        show { splashContent(true) { Text("content") } }
        compose.onNodeWithText("content").assertDoesNotExist()
        // The compose test clock is virtual, so 6 s of splash delay passes at once and the content
        // must then be shown.
        compose.mainClock.advanceTimeBy(6_000)
        compose.onNodeWithText("content").assertExists()
        // The splash's ad request polls the remote config off the main thread for up to 5 s.
        Thread.sleep(5_500)
        compose.waitForIdle()
    }

    @Test
    fun fiveStarsAreStoredAndOpenTheStore() {
        // mutableStateOf(true) opens the dialog straight away; the result callback is ignored
        // because the stored flag and the started intent are checked instead.
        show { fiveStar(mutableStateOf(true), false) { _, _ -> } }
        compose.onNodeWithText("提交评分").performClick()
        assertTrue(prefs.getBoolean("is_five_stared"))
        // Robolectric queues started activities instead of launching them, so the store intent can
        // be read back here.
        val market = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        // The market URI must carry this app's package name.
        assertEquals("market://details?id=mandi.transformer.ultraman", market.dataString)
    }

    @Test
    fun autoFiveStarAsksAtMostOnceADay() {
        // Seeds the state autoFiveStar reads: a run count of zero and a last time 25 hours back,
        // more than a day, so the first show is due.
        prefs.putInt("runThenFreezeCount_autoFiveStar", 0)
        prefs.putLong("runThenFreeze_autoFiveStar", System.currentTimeMillis() - 25 * 3600 * 1000L)
        show { autoFiveStar() }
        compose.onNodeWithText("以后再说").assertExists()
        // The second show follows at once, inside the same day, so the dialog must stay closed.
        show { autoFiveStar() }
        compose.onNodeWithText("以后再说").assertDoesNotExist()
    }

    @Test
    fun searchKeepsItsHistory() {
        var searched = ""
        // Row gives the button a layout parent; with an empty defaultKeywords list only the typed
        // word remains, and the lambda captures what the search reports.
        show { Row { searchButton(defaultKeywords = arrayListOf()) { searched = it } } }
        // onNode fails when several nodes match, so this also proves the button is the only
        // clickable node at this point.
        compose.onNode(hasClickAction()).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("迪迦")
        compose.onNodeWithText("完成").performClick()
        assertEquals("迪迦", searched)
        // Starting from no history, one search leaves exactly the word under this key.
        assertEquals("迪迦", prefs.getString("search_histroy_list"))
    }

    @Test
    fun rewardButtonShowsOnceTheAdLoadsAndTheRewardReachesTheApp() {
        // Set before the manager initializes, so ads count as enabled when the manager and the
        // button read the flag.
        prefs.putBoolean("ad_enable", true)
        GlobalContext.get().get<AdManager>().initialize(compose.activity.application)
        var rewarded = false
        show {
            rewardButton("reward", "看广告") { AdConfigure.showReward("reward") { rewarded = it } }
        }
        // Virtual time for the reward ad to load; per the test name, the button shows only once
        // its ad is ready.
        compose.mainClock.advanceTimeBy(3_000)
        compose.onNodeWithText("看广告").performClick()
        compose.waitForIdle()
        // The flag can only turn true through the callback passed to showReward, so this proves
        // the reward travelled from the ad back to the app.
        assertTrue(rewarded)
    }

    @Test
    fun imageDetailGoesBack() {
        // lateinit because the controller exists only once the composition has run.
        lateinit var nav: NavHostController
        show {
            nav = rememberNavController()
            // The holder keeps the controller, so the navigate call below works from outside
            // composition.
            NavHostControllerHolder.setNavController(nav)
            NavHost(nav, startDestination = "main") {
                composable("main") { Text("main") }
                // The route is built by withParam, so the keyword travels in the route and
                // getParamKeyword reads it back from the back stack entry.
                composable(AppDestinations.run { "picture_web".withParam() }) { ImageDetailFullScreen(it.getParamKeyword()) }
            }
        }
        compose.waitForIdle()
        // Navigation runs on the main thread; the URL is the keyword that getParamKeyword must
        // return.
        compose.runOnUiThread { NavHostControllerHolder.navigate("picture_web", "https://img.example/a.png") }
        compose.waitForIdle()
        assertEquals("https://img.example/a.png", nav.currentBackStackEntry?.getParamKeyword())
        // System back goes through the dispatcher, which must pop the detail screen back to main.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.waitForIdle()
        assertEquals("main", nav.currentDestination?.route)
    }

    @Test
    fun theAdTestScreenShowsItsNativeAd() {
        // With ads on and both gates passed, the activity's own content must show a node reading
        // ad; waitUntil polls for up to 5 s of real time.
        prefs.putBoolean("ad_enable", true)
        agree()
        compose.onNodeWithText("忽略权限授予").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("ad").fetchSemanticsNodes().isNotEmpty() }
    }
}
