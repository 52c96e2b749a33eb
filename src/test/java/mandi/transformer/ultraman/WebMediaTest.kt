/*
 * Tests the video list, video detail, shop and feedback screens against StandInServer, which
 * records the path and query of every request it receives. The screens run inside ADTestActivity
 * under a KoinRule-then-compose rule chain, and content is swapped in with show. Network work runs
 * on real threads outside the compose clock, so the tests poll. They use waitUntil for semantics
 * nodes, or loops that wait for idle, sleep and recheck up to 50 times. Requests are then checked
 * by searching StandInServer.requests, which is shared by every test in the JVM.
 */
package mandi.transformer.ultraman

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.lifecycle.ViewModelProvider
import com.fennotix.wiki.ui.media.MediaListViewModel
import com.fennotix.wiki.ui.spiderImpl.BilibiliSpider
import com.umeng.cconfig.UMRemoteConfig
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.fennotix.domain.util.KeyValueStore
import com.fennotix.wiki.ui.spiderImpl.BilibiliMediaListScreen
import com.fennotix.wiki.ui.wiki.FeedbackScreen
import com.fennotix.lib.spider.Media
import com.fennotix.lib.gsy.video.GSYVideoPlayer
import com.fennotix.wiki.ui.media.MediaDetailScreen
import com.fennotix.wiki.ui.spiderImpl.BilibiliDetailViewModel
import com.fennotix.wiki.ui.wiki.WikiDataHolder
import com.lanmetec.component.AdViewController
import com.lanmetec.ui.componets.webview.JSWebView
import com.lanmetec.ui.shop.ShopGoodsListItem
import com.fennotix.wiki.ui.shop.ShopPageScreen
import java.net.URLDecoder
import com.fennotix.lib.spider.HtmlGetter
import com.fennotix.lib.spider.shop.PDDAPI
import com.lanmetec.ui.shop.getSearchJson
import kotlinx.coroutines.runBlocking
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import org.json.JSONArray
import mandi.transformer.ultraman.ui.ADTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The video list and detail and the shop over the web stand-in, and the feedback page. */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class WebMediaTest {
    private val compose = createAndroidComposeRule<ADTestActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(KoinRule()).around(compose)

    @Before
    fun startStandIn() {
        // start is idempotent, so calling it before every test starts the server only once per
        // JVM.
        StandIn.start()
    }

    private fun show(content: @Composable () -> Unit) = compose.runOnUiThread { compose.activity.setContent(content = content) }

    /**
     * Substring match with a budget of 15 s of real time, since list items come from background
     * requests.
     */
    private fun waitForText(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Depth-first search of the View tree, the root included, for the first view of the given
     * class; it reaches Android views hosted inside Compose, such as a WebView.
     */
    private fun <T : View> View.find(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    @Test
    fun aKeywordListsTheStandInVideosAndPagesOn() {
        show { BilibiliMediaListScreen("奥特曼 变身") }
        // Item titles from the server carry the search keyword.
        waitForText("奥特曼 变身 第1集")
        compose.onNodeWithText("奥特曼 变身 第1集的精彩片段").assertExists()
        val searches = StandInServer.requests.filter { it.startsWith("/x/web-interface/search/type") }
        // The first search request must carry the keyword in its encoded form and ask for page 1.
        assertTrue(searches.first().contains("keyword=%E5%A5%A5%E7%89%B9%E6%9B%BC+%E5%8F%98%E8%BA%AB") && searches.first().contains("page=1"))
        // A refresh replaces the first page rather than adding it again.
        val list = ViewModelProvider(compose.activity)[BilibiliSpider::class.java.name + "奥特曼 变身", MediaListViewModel::class.java]
        compose.runOnUiThread { list.refresh() }
        // Polls up to 50 times, 100 ms apart, until the loader is no longer loading.
        assertTrue((1..50).any { compose.waitForIdle(); Thread.sleep(100); !list.loader.loading.value })
        assertEquals(list.mediaItems.distinct().size, list.mediaItems.size)
    }

    @Test
    fun openingAVideoPlaysTheStreamThatItsPageReports() {
        // The first argument is the detail view model's class name; the url value 1001 reappears
        // in the page address checked below.
        val media = Media(BilibiliDetailViewModel::class.java.name, title = "迪迦奥特曼 第1集", url = "1001", spiderKeyword = "迪迦奥特曼")
        // MediaDetailScreen takes no arguments and reads the chosen media from this shared
        // selection, so it must be set before show.
        WikiDataHolder.secondarySelection.select(media)
        show { MediaDetailScreen() }
        compose.waitForIdle()
        val page = compose.activity.window.decorView.find(JSWebView::class.java)!!
        assertEquals("https://www.bilibili.com/video/av1001", shadowOf(page as WebView).lastLoadedUrl)
        val stream = "https://upos.example/1001.mp4?deadline=1"
        // Plays the part of the page loading a media resource: the WebView client's onLoadResource
        // is how the screen learns the stream URL.
        compose.runOnUiThread { shadowOf(page as WebView).webViewClient.onLoadResource(page, stream) }
        // The player is the AdViewController bound in Koin; the cast fails if another
        // implementation is bound.
        val player = GlobalContext.get().get<AdViewController>() as GSYVideoPlayer
        assertTrue((1..50).any { compose.waitForIdle(); Thread.sleep(100); player.player?.url == stream })
        // The stream is asked for with the page's headers.
        assertEquals("https://www.bilibili.com/video/av1001", player.player?.headers?.get("Referer"))
    }

    @Test
    fun shopGoodsComeFromTheStandInAndATapAsksForThePromotionUrl() {
        // Calls the shop search directly, outside any UI, and blocks for the JSON text.
        val goods = JSONArray(runBlocking { getSearchJson("手办") })
        val item = goods.getJSONObject(0)
        assertEquals("奥特曼 手办", item.getString("goods_name"))
        show { ShopGoodsListItem(120, item) }
        // The phone has the shopping app.
        val shop = ComponentName("com.xunmeng.pinduoduo", "com.xunmeng.pinduoduo.Main")
        shadowOf(compose.activity.packageManager).apply {
            addActivityIfNotPresent(shop)
            // A VIEW filter with this scheme lets intents carrying such URIs resolve to the
            // registered activity.
            addIntentFilterForActivity(shop, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("pinduoduo") })
        }
        compose.onNodeWithText("奥特曼 手办", substring = true).performClick()
        // The tap must lead to a promotion URL request naming this item's goods_sign; polled for
        // about 10 s.
        val asked = (1..50).any {
            compose.waitForIdle()
            Thread.sleep(200)
            StandInServer.requests.any { it.contains("PddDdkGoodsPromotionUrlGenerate.php") && it.contains(item.getString("goods_sign")) }
        }
        assertTrue(asked)
    }

    @Test
    fun theShopPageListsEachTabsSearchFromTheStandIn() {
        // One request to the router carries every given parameter.
        fun searched(vararg params: String) = StandInServer.requests.any { request ->
            URLDecoder.decode(request, "utf-8").split('?', '&').let { sent -> params.all { it in sent } }
        }
        // Without readable tabs the page still opens, with no tab.
        UMRemoteConfig.getInstance().values["shop_page"] = "none"
        show { ShopPageScreen() }
        // Tabs are found by their semantics role, so the check does not depend on tab titles.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).assertCountEquals(0)
        UMRemoteConfig.getInstance().values.remove("shop_page")
        show { ShopPageScreen() }
        waitForText("奥特曼 手办")
        compose.onNodeWithText("奥特曼 变身器", substring = true).assertExists()
        assertTrue(searched("keyword=奥特曼", "sort_type=6"))
        // Selecting another tab must send that tab's own search, with its own keyword and the
        // brand-goods filter.
        compose.onNodeWithText("卡片").performClick()
        assertTrue((1..50).any { compose.waitForIdle(); Thread.sleep(200); searched("keyword=奥特曼 卡游", "is_brand_goods=true") })
    }

    @Test
    fun pddAnswersAreCachedForTheDayWhateverTheSignature() {
        // Counts are taken before and after, so router calls from other tests in the same JVM do
        // not matter.
        fun searches() = StandInServer.requests.count { it.startsWith("/api/router") }
        val before = searches()
        val first = runBlocking { PDDAPI.requestSigned(PDDAPI.buildKeywordSearchParams("贴纸")) }
        // Waiting past a second boundary changes any time-based part of the signed parameters; the
        // second answer must still come from the cache.
        Thread.sleep(1_100)
        val second = runBlocking { PDDAPI.requestSigned(PDDAPI.buildKeywordSearchParams("贴纸")) }
        assertEquals(first, second)
        // Only the first call reached the server.
        assertEquals(before + 1, searches())
        assertTrue(first.contains("奥特曼 贴纸"))
    }

    @Test
    fun htmlIsCleanedOfTagsRowsAndCutBetweenMarkers() {
        // The tags go, their inner text stays.
        assertEquals("迪迦 第1集", HtmlGetter("<em class=\"keyword\">迪迦</em> 第1集").removeHtmlTags().source)
        // Carriage returns, line feeds and tabs are all removed.
        assertEquals("ab", HtmlGetter("a\r\n\tb").stripRowFlags().source)
        assertEquals("mid", HtmlGetter("<p>mid</p>").keepBetween("<p>", "</p>").source)
        // Without the end marker the result is empty, not the rest of the text.
        assertEquals("", HtmlGetter("<p>mid").keepBetween("<p>", "</p>").source)
    }

    @Test
    fun postingNeedsANicknameOfTwoToEightCharacters() {
        show { FeedbackScreen() }
        compose.waitForIdle()
        // The feedback screen hosts a WebView whose client is driven directly below instead of
        // loading pages.
        val page = compose.activity.window.decorView.find(WebView::class.java)!!
        fun post() = compose.runOnUiThread {
            // The client must intercept a post URL (return true) and open the nickname form.
            assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://support.qq.com/products/1/post/99"))
        }
        post()
        compose.onNodeWithText("完善资料").assertExists()
        // Back closes the picker, and the next post opens it again.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("完善资料").assertDoesNotExist()
        post()
        // A single character plus a space is refused, so surrounding spaces do not count toward
        // the minimum of two.
        compose.onNode(hasSetTextAction()).performTextInput("迪 ")
        compose.onNodeWithText("提交").performClick()
        compose.onNodeWithText("完善资料").assertExists()
        // Appended to the text already in the field, giving a name with an inner space, which is
        // accepted and stored as typed.
        compose.onNode(hasSetTextAction()).performTextInput("迦")
        compose.onNodeWithText("提交").performClick()
        compose.onNodeWithText("完善资料").assertDoesNotExist()
        assertEquals("迪 迦", GlobalContext.get().get<KeyValueStore>().getString("feed_nickname"))
    }
}
