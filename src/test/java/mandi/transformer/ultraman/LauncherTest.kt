/*
 * Robolectric end-to-end tests that start PokeMainActivity, pass the privacy and permission
 * screens and the splash, then walk the main tabs, carousel, merge machine, guess list, album and
 * exit sheet. Small helpers wait for text for up to 10 s, tap by text, pick tabs by semantics role
 * and find text-less images by their pixel width. State is read back through KeyValueStore,
 * WikiHelper, Robolectric shadows and the request list of StandInServer.
 */
package mandi.transformer.ultraman

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import com.fennotix.domain.util.KeyValueStore
import androidx.compose.runtime.mutableStateOf
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.WikiHelper
import mandi.transformer.ultraman.ui.PokeMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ie.calvonor.camera.ui.util.imageDir
import java.io.File
import standin.StandInServer

/** The app from its launcher: the main tabs, the carousel, the merge machine and the exit sheet. */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class LauncherTest {
    private val compose = createAndroidComposeRule<PokeMainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(KoinRule()).around(compose)

    private val prefs get() = GlobalContext.get().get<KeyValueStore>()

    /** The way in: agree to the privacy policy, skip the permissions, wait out the splash. */
    @Before
    fun enter() {
        StandIn.start()
        tap("同意")
        tap("忽略权限授予")
        // Advances the Compose clock 6 s so the splash has finished before the test body starts.
        compose.mainClock.advanceTimeBy(6_000)
    }

    /** The splash's ad request polls the remote config off the main thread for up to 5 s. */
    @After
    fun waitForTheSplashPoll() = Thread.sleep(5_500)

    /**
     * Polls up to 10 s for at least one node; unlike tap, it matches substrings by default.
     */
    private fun waitFor(text: String, substring: Boolean = true) = compose.waitUntil(10_000) {
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Exact text by default; waits, then clicks the first match.
     */
    private fun tap(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        compose.onAllNodesWithText(text, substring)[0].performClick()
    }

    /**
     * Tabs are found by their semantics role, not by text; index 0 is the first tab in tree order.
     */
    private fun tab(index: Int) =
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[index].performClick()

    /** The clickable image of the given width (images here carry no text). */
    private fun image(width: Int): SemanticsNodeInteraction {
        // Nodes with a Text property are excluded, so labelled buttons never match.
        val noText = SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config }
        val images = compose.onAllNodes(hasClickAction() and noText)
        // Widths are in pixels; the first clickable node with exactly this width is returned, e.g.
        // 80 for the merge button and 47 for the formula button below.
        compose.waitUntil(10_000) { images.fetchSemanticsNodes().any { it.size.width == width } }
        return images[images.fetchSemanticsNodes().indexOfFirst { it.size.width == width }]
    }

    private fun tapImage(width: Int) = image(width).performClick()

    /**
     * onNodeWithText needs exactly one match, so this fails if the text appears twice.
     */
    private fun bounds(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot

    /** Opens the merge machine of the n-th card of the 融合 tab (all locked: "未知"). */
    private fun openMachine(card: Int) {
        compose.onNodeWithText("融合").performClick()
        // The filter headings begin with 全部(, so this waits for the card list to load.
        waitFor("全部(")
        // Every card starts locked as 未知, so card indexes the cards in tree order.
        compose.onAllNodesWithText("未知")[card].performClick()
        waitFor("插卡")
    }

    /** On the photo screen (camera_add) a tap asks Android's camera for a picture. */
    private fun takePhoto() {
        compose.waitForIdle()
        compose.onAllNodes(hasClickAction())[0].performClick()
        // The shadow's pending request is taken and must be an image capture; no camera opens.
        assertEquals("android.media.action.IMAGE_CAPTURE", shadowOf(compose.activity).nextStartedActivityForResult.intent.action)
    }

    private fun insert(name: String) {
        // Taps 插卡 and then the role name, each once it appears.
        tap("插卡")
        tap(name)
    }

    @Test
    fun theLauncherShowsTheCarouselTheGuessListAndTheMergeList() {
        waitFor("合照")
        tab(1)
        waitFor("平成")
        compose.onNodeWithText("融合").performClick()
        // 0 of 8 roles unlocked under 全部.
        waitFor("全部(0/8)")
        // The exact text, leading spaces included, is one filter's count; tapping it selects 令和
        // with its 3 roles.
        compose.onNodeWithText("  0/3").performClick()
        waitFor("令和(0/3)")
        // The last role of a filter gets its card too.
        assertEquals(3, compose.onAllNodesWithText("未知").fetchSemanticsNodes().size)
    }

    @Test
    fun theCarouselOpensTheRarityRankingTheRoleVideosAndTheCamera() {
        // Dragged part of the way on and flung back, the first page settles back in its place.
        waitFor("合照")
        val photo = compose.onAllNodesWithText("合照")[0]
        // The first page's left edge before the drag; the check below allows 1 px.
        val left = photo.fetchSemanticsNode().boundsInRoot.left
        photo.performTouchInput {
            down(center)
            moveBy(Offset(-100f, 0f), delayMillis = 200)
            // Net movement is -100 + 3 × 10 = -70 px before release.
            repeat(3) { moveBy(Offset(10f, 0f)) }
            up()
        }
        compose.waitForIdle()
        assertEquals(left, photo.fetchSemanticsNode().boundsInRoot.left, 1f)
        tap("卡片稀有度排行榜")
        waitFor("本评比来自于奥迁")
        waitFor("迪迦奥特曼")
        // Back from the ranking to the carousel, then the same from the video list.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        tap("变身")
        waitFor("迪迦奥特曼 第1集的精彩片段")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        tap("合照")
        takePhoto()
        // With the sticker list closed, back leaves the photo screen.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.waitForIdle()
        compose.onNodeWithText("获取").assertDoesNotExist()
        waitFor("合照")
    }

    @Test
    fun mergingTheFormulaCardsUnlocksTheRole() {
        // Card 4 is 捷德奥特曼, whose formula is the two cards inserted next.
        openMachine(4)
        insert("赛罗奥特曼")
        insert("迪迦奥特曼")
        // The merge button stands in the middle of the machine, which spans from the role's video
        // chip at its top-left corner to 6 dp below the 插卡 button at its bottom.
        val chip = bounds("捷德奥特曼")
        val button = image(80).fetchSemanticsNode().boundsInRoot
        // Horizontal centre within 3 px of the root's.
        assertEquals(compose.onRoot().fetchSemanticsNode().boundsInRoot.center.x, button.center.x, 3f)
        // E.g. a chip top at 100 and a 插卡 bottom at 500 put the centre at (100 + 500 + 6) / 2 =
        // 303.
        assertEquals((chip.top + bounds("插卡").bottom + 6) / 2, button.center.y, 3f)
        tapImage(80)
        tap("★捷德奥特曼★", substring = true)
        // favRoleIds reads the favourites WikiHelper keeps, so the unlock is stored.
        assertTrue("捷德奥特曼 is kept as a favourite", "geed" in WikiHelper.favRoleIds())
        // Now unlocked, the role's card album opens.
        tap("卡册 x 1")
        waitFor("捷德奥特曼 卡片")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        // Two backs: one closes the album, one returns to the 融合 list, now at 1 of 8.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitFor("全部(1/8)")
    }

    @Test
    fun aWrongFormulaFailsAndOffersToMergeAgain() {
        openMachine(4)
        insert("戴拿奥特曼")
        insert("盖亚奥特曼")
        tapImage(80)
        tap("重新融合")
        // After 重新融合 the failure text is gone, so the retry closed the result.
        compose.onNodeWithText("融合失败！").assertDoesNotExist()
        // A failed merge adds no favourite.
        assertTrue(WikiHelper.favRoleIds().isEmpty())
    }

    @Test
    fun aLockedRoleCannotBeSummoned() {
        openMachine(4)
        tap("召唤")
        // The locked role's summon is refused with a toast and no new screen.
        assertEquals("融合成功后才能使用该功能", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRolesNameChipOnTheMachineListsItsVideos() {
        openMachine(4)
        tap("捷德奥特曼")
        waitFor("捷德奥特曼 第1集的精彩片段")
    }

    @Test
    fun theFormulaIsUnlockedByARewardThenTheNextOneCoolsDown() {
        // Turns the reward on before the 47 px image opens the formula dialog.
        prefs.putBoolean("ad_enable", true)
        openMachine(0)
        tapImage(47)
        // The dialog names the role whose formula the reward unlocks and shows its card; on this
        // small screen the close button then covers the middle of 查看广告.
        waitFor("迪迦奥特曼 的融合公式")
        compose.onNodeWithText("查看广告").performTouchInput { click(Offset(left + 20, centerY)) }
        waitFor("融合公式已永久解锁！")
        // The banner under the dialog covers the lower half of its button on this small screen.
        compose.onNodeWithText("返回融合界面").performTouchInput { click(Offset(centerX, top + 4)) }
        waitFor("插卡")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        // Card 1 is the next locked role, whose formula is now cooling down.
        compose.onAllNodesWithText("未知")[1].performClick()
        waitFor("冷却中")
        // Sets the last unlock 121 s back, then waits up to 3 s for every 冷却中 text to go.
        prefs.putLong("hintUnlocked_time", System.currentTimeMillis() - 121_000)
        compose.waitUntil(3_000) { compose.onAllNodesWithText("冷却中", substring = true).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun backOnTheMainScreenOffersTheVideosAndExit() {
        waitFor("合照")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        tap("退出软件")
        // isFinishing being true means the exit sheet's button finished the activity.
        assertTrue(compose.activity.isFinishing)
    }

    @Test
    fun theMessageAndAlbumButtonsOpenTheirScreens() {
        prefs.putBoolean("ad_enable", true)
        val dir = compose.activity.imageDir()
        // Two one-byte photos modified at 1 s and 2 s, so new.png is the newest.
        val old = File(dir, "old.png").apply { writeBytes(ByteArray(1)); setLastModified(1_000) }
        val new = File(dir, "new.png").apply { writeBytes(ByteArray(1)); setLastModified(2_000) }
        tab(1)
        // The album button's badge counts the photos.
        tap("2")
        // The album lists the newest photo first; a tap opens it, and 删除 deletes it.
        waitFor("Camera")
        // Photo tiles are picked by their 160 px height; the first is the newest, new.png.
        compose.onAllNodes(hasClickAction() and SemanticsMatcher("a photo") { it.size.height == 160 })[0].performClick()
        waitFor("分享作品")
        tap("删除")
        // Only the opened photo is deleted.
        assertTrue(old.exists() && !new.exists())
        waitFor("Camera")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        tap("消息")
        compose.onNodeWithText("光之国").assertDoesNotExist()
    }

    @Test
    fun aLockedGuessCardOpensTheQuizAndARescuedOneItsDetail() {
        tab(1)
        // 0 of 2 roles rescued in the guess list.
        waitFor("解锁进度0/2")
        // The first card showing 身高 is a locked one; tapping it opens the quiz, answered with
        // 迪迦奥特曼.
        compose.onAllNodesWithText("身高", substring = true)[0].performClick()
        tap("迪迦奥特曼")
        tap("收下《迪迦奥特曼》")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        // Back on the list, one role is rescued.
        waitFor("解锁进度1/2")
        tap("迪迦奥特曼", substring = true)
        tap("卡片欣赏 共1张")
        // The card album's name button opens the videos of its name and value.
        waitFor("迪迦奥特曼 卡片")
        // Scrolled into view first, since the name button may lie outside the visible area.
        compose.onNodeWithText("迪迦奥特曼 卡片").performScrollTo().performClick()
        waitFor("迪迦奥特曼 第1集的精彩片段")
        // Back to the album, which back closes.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitFor("迪迦奥特曼")
        compose.activity.onBackPressedDispatcher.onBackPressed()
        tap("召唤")
        takePhoto()
    }

    @Test
    fun theProgressAlertUnlocksAtAllButSixRescuedRoles() {
        tab(1)
        waitFor("解锁进度0/2")
        // The 320 px image opens the progress alert; 继续加油 closes it while still locked.
        tapImage(320)
        tap("继续加油")
        // Two roles are saved as favourites directly; switching to tab 0 and back makes the list
        // read them again.
        listOf("tiga", "dyna").forEach { WikiHelper.saveFavStatus(RoleInfo(id = it, fav = mutableStateOf(true))) }
        tab(0)
        tab(1)
        // With 8 roles, rescuing two leaves six, the point the test name gives for the unlock.
        tap("机动奥特曼(已解锁)")
        tap("到市场五星好评")
        // The rating button starts a market intent for this package.
        assertEquals("market://details?id=mandi.transformer.ultraman", shadowOf(compose.activity.application).nextStartedActivity.dataString)
        // The alert's pictures, below its text, come from their image hosts.
        compose.onNode(hasScrollToIndexAction() and hasText("can_not_be_suit", substring = true)).performScrollToIndex(2)
        // The request list is read inside a lock on itself; any .jpg request shows an image was
        // fetched.
        compose.waitUntil(10_000) { synchronized(StandInServer.requests) { StandInServer.requests.any { it.endsWith(".jpg") } } }
    }
}
