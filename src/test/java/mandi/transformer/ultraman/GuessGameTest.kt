/*
 * Robolectric tests of the role data and the guess screen. Before each test the roles are loaded
 * through WikiViewModel and copied into the shared WikiDataHolder list, with 迪迦奥特曼 as the current
 * question, so the screen's options and answer come from that list. Results are read back from the
 * roles' fav state and from guess_chance in the Koin-provided KeyValueStore.
 */
package mandi.transformer.ultraman

import androidx.activity.compose.setContent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.fennotix.domain.util.KeyValueStore
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.guess.GuessQuestionScreen
import com.fennotix.wiki.ui.guess.chanceValue
import com.fennotix.wiki.ui.wiki.WikiDataHolder
import com.fennotix.wiki.ui.wiki.WikiViewModel
import com.lanmetec.component.AdManager
import kotlinx.coroutines.runBlocking
import mandi.transformer.ultraman.data.PokeRepositoryImpl
import mandi.transformer.ultraman.ui.ADTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The role data and the guess game (route wiki_guess). */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class GuessGameTest {
    private val compose = createAndroidComposeRule<ADTestActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(KoinRule()).around(compose)

    /**
     * A getter, so each access asks the Koin context running at that moment; KoinRule stops the
     * context after every test.
     */
    private val prefs get() = GlobalContext.get().get<KeyValueStore>()
    private lateinit var roles: List<RoleInfo>
    private val model = WikiViewModel(PokeRepositoryImpl("pokedex/json/alert.mp3"))

    @Before
    fun loadRoles() {
        // runBlocking waits for the suspend load, so every test sees the full list.
        roles = runBlocking { model.roleListAll() }
        // WikiDataHolder outlives a single test, so the list is cleared before the fresh roles are
        // added rather than appended to the last test's.
        WikiDataHolder.listState.items.apply { clear(); addAll(roles) }
        // The tests treat this text as the question, so 迪迦奥特曼 is the right answer.
        WikiDataHolder.listState.text = "迪迦奥特曼"
    }

    private fun play() = compose.runOnUiThread { compose.activity.setContent { GuessQuestionScreen() } }

    @Test
    fun roleDataReadsEveryField() {
        val geed = roles.first { it.name == "捷德奥特曼" }
        // Eight roles in the repository's data; geed's fields are then checked one by one.
        assertEquals(8, roles.size)
        assertEquals("geed", geed.id)
        assertEquals(setOf("全部", "平成"), geed.filter)
        assertEquals("年代", geed.prop_detail.first().name)
        assertEquals(listOf("招式", "威力"), geed.table.first().col)
        // childs is read from the raw JSON kept on the role, not from a parsed field.
        assertEquals(2, geed.json.getJSONArray("childs").length())
        val filters = runBlocking { model.filterListAll() }
        // A list is compared, so the filters' order matters too.
        assertEquals(listOf("全部", "平成", "令和"), filters.map { it.title })
    }

    @Test
    fun theRightAnswerMakesTheRoleAFavourite() {
        play()
        compose.onAllNodesWithText("迪迦奥特曼")[0].performClick()
        compose.onNodeWithText("收下《迪迦奥特曼》").assertExists()
        assertTrue(roles.first { it.name == "迪迦奥特曼" }.fav.value)
        // -1 as the default makes a missing key fail the check; a right answer leaves 3.
        assertEquals(3, prefs.getInt("guess_chance", -1))
    }

    /** Where each role name stands on the screen. */
    private fun answers() = roles.associate { role -> role.name to compose.onAllNodesWithText(role.name).fetchSemanticsNodes().map { it.boundsInRoot } }
        .filterValues { it.isNotEmpty() }

    @Test
    fun aWrongAnswerCostsOneEnergy() {
        play()
        // before maps each shown role name to the bounds of its nodes; names with no node are
        // dropped, so its size counts the options.
        val before = answers()
        assertEquals("three decoys and the answer", 4, before.size)
        val wrong = before.keys.first { it != "迪迦奥特曼" }
        compose.onAllNodesWithText(wrong)[0].performClick()
        compose.onNodeWithText("回答错误！能量-1").assertExists()
        // Map equality compares each option's bounds, so any option that moved after the wrong tap
        // fails this.
        assertEquals("the options keep their places", before, answers())
        // 2 here against 3 after a right answer.
        assertEquals(2, prefs.getInt("guess_chance", -1))
        assertFalse(roles.first { it.name == "迪迦奥特曼" }.fav.value)
    }

    @Test
    fun energyComesBackWithTimeAndWithARewardAndStaysInItsRange() {
        prefs.putInt("guess_chance", 0)
        // Energy at 0 and the last refill 25 minutes back; the screen must raise it to 2 by itself
        // before the reward is tried.
        prefs.putLong("energyCount_add", System.currentTimeMillis() - 25 * 60 * 1000L)
        prefs.putBoolean("ad_enable", true)
        // With ad_enable set and AdManager initialised, the reward behind 立即补充能量 is expected to
        // add the third energy.
        GlobalContext.get().get<AdManager>().initialize(compose.activity.application)
        play()
        compose.waitUntil(5_000) { prefs.getInt("guess_chance", -1) == 2 }
        // Moves the Compose clock 3 s on before the tap.
        compose.mainClock.advanceTimeBy(3_000)
        compose.onNodeWithText("立即补充能量").performClick()
        compose.waitUntil(5_000) { prefs.getInt("guess_chance", -1) == 3 }
        compose.onNodeWithText("恭喜您！成功+1答题能量").assertExists()
        // chanceValue keeps counts in 0..3: 5 becomes 3 and -9 becomes 0.
        assertEquals(3, chanceValue(5))
        assertEquals(0, chanceValue(-9))
    }
}
