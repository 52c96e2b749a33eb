/*
 * Robolectric unit tests of the time and count gates kept in storage, role JSON parsing, filter
 * selection, the JSON helpers and the merge matcher. Only KoinRule is used, with no activity; the
 * gates read and write getStorage(), so tests move stored timestamps back instead of waiting.
 */
package mandi.transformer.ultraman

import androidx.test.core.app.ApplicationProvider
import com.fennotix.domain.util.getStorage
import com.fennotix.domain.util.isEnabledAfter
import com.fennotix.domain.util.resetFreeze
import com.fennotix.domain.util.runThenFreeze
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.filterSelected
import com.fennotix.wiki.data.wiki.isSelected
import com.fennotix.wiki.data.wiki.matchesAnyFilter
import com.fennotix.wiki.data.wiki.matchesFilter
import com.fennotix.wiki.data.wiki.toggleSelection
import com.lanmetec.component.getStringOrEmpty
import androidx.compose.runtime.mutableStateMapOf
import mandi.transformer.ultraman.data.PokeRepositoryImpl
import mandi.transformer.ultraman.ui.findMatchingRole
import com.lanmetec.component.obj
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The time and count gates, the role data and filter rules, and the JSON helpers. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @get:Rule
    val koin = KoinRule()

    @Before
    fun start() {
        // The app context is fetched before each test; the helpers under test reach their storage
        // through getStorage.
        ApplicationProvider.getApplicationContext<TransformerApp>()
    }

    @Test
    fun runThenFreezeRunsOnceAGapAndCounts() {
        // First run returns count 0; the same key within 60 s gives null; a gap of 0 runs at count
        // 1; after resetFreeze it runs at 2, so the reset clears the time but keeps the count;
        // moving runThenFreeze_k 61 s back lets the next run return 3.
        assertEquals(0, runThenFreeze("k", 60) { it })
        assertNull("frozen for the gap", runThenFreeze("k", 60) { it })
        assertEquals("no gap never freezes", 1, runThenFreeze("k", 0) { it })
        resetFreeze("k")
        assertEquals("reset: runs again, count kept", 2, runThenFreeze("k", 60) { it })
        getStorage().putLong("runThenFreeze_k", System.currentTimeMillis() - 61_000)
        assertEquals("the gap has passed", 3, runThenFreeze("k", 60) { it })
    }

    @Test
    fun isEnabledAfterOpensOnceTheWindowHasPassed() {
        // The first call starts the window and returns false, a second call inside 60 s is still
        // false, and moving runInDuration_w back 61 s opens it.
        assertFalse(isEnabledAfter("w", 60))
        assertFalse("the window starts at the first call", isEnabledAfter("w", 60))
        getStorage().putLong("runInDuration_w", System.currentTimeMillis() - 61_000)
        assertTrue(isEnabledAfter("w", 60))
    }

    @Test
    fun roleDataToleratesMissingAndSingleValueFields() {
        // The first item has a name, no key and a single-string filter; the second has a key and
        // an array filter.
        val roles = PokeRepositoryImpl("none").parseRoles(
            "{\"filter\":[\"平成\"],\"items\":[{\"name\":\"戴拿\",\"filter\":\"平成\"},{\"key\":\"k\",\"filter\":[\"a\",\"b\"]}]}"
        )
        // With no key, the id is the name.
        assertEquals("戴拿", roles[0].id)
        assertEquals(setOf("平成"), roles[0].filter)
        // Missing prop and table give empty collections.
        assertTrue(roles[0].prop.isEmpty() && roles[0].table.isEmpty())
        assertEquals(setOf("a", "b"), roles[1].filter)
    }

    @Test
    fun filtersMatchAndKeepTheNewestSelections() {
        val role = RoleInfo(name = "r", filter = hashSetOf("平成"))
        val heisei = FilterInfo("平成")
        val reiwa = FilterInfo("令和")
        // An empty selection list matches every role.
        assertTrue("no selection matches all", role.matchesAnyFilter(emptyList()))
        assertFalse(role.matchesFilter(reiwa))
        // The last argument is 1 and only the newest selection survives; the 2 ms sleep keeps the
        // two selections' times apart.
        heisei.toggleSelection(listOf(heisei, reiwa), 1)
        Thread.sleep(2)
        reiwa.toggleSelection(listOf(heisei, reiwa), 1)
        assertEquals(listOf(reiwa), listOf(heisei, reiwa).filterSelected())
        // Toggling the selected filter again deselects it.
        reiwa.toggleSelection(listOf(heisei, reiwa), 1)
        assertFalse(reiwa.isSelected())
    }

    @Test
    fun jsonHelpersGiveEmptyValuesForMissingData() {
        // Unparsable text gives an empty object, not an exception.
        assertEquals(0, "not json".obj().length())
        // A null object and a missing key both give "", and a number comes back as its text.
        assertEquals("", (null as JSONObject?).getStringOrEmpty("a"))
        assertEquals("", "{\"a\":1}".obj().getStringOrEmpty("b"))
        assertEquals("1", "{\"a\":1}".obj().getStringOrEmpty("a"))
    }

    @Test
    fun theMergeAnswerIsTheRoleWhoseFormulaIsExactlyThePickedCards() {
        // Builds a role whose JSON childs array lists its formula's card names.
        fun role(name: String, vararg childs: String) = RoleInfo(
            name = name, json = JSONObject().put("childs", org.json.JSONArray(childs.map { JSONObject().put("name", it) }))
        )
        val roles = listOf(role("迪迦奥特曼"), role("捷德奥特曼", "赛罗奥特曼", "迪迦奥特曼"), role("雷古洛思奥特曼", "赛罗奥特曼", "戴拿奥特曼"))
        fun picked(vararg names: String) = mutableStateMapOf(*names.map { it to "$it.png" }.toTypedArray())
        // The order of picking doesn't matter.
        assertEquals("any order", "捷德奥特曼", findMatchingRole(picked("迪迦奥特曼", "赛罗奥特曼"), roles)?.name)
        assertEquals("the last role too", "雷古洛思奥特曼", findMatchingRole(picked("戴拿奥特曼", "赛罗奥特曼"), roles)?.name)
        // An extra card or a missing one gives null, so the picked names must equal the formula
        // exactly.
        assertNull("a card too many", findMatchingRole(picked("迪迦奥特曼", "赛罗奥特曼", "戴拿奥特曼"), roles))
        assertNull("a card missing", findMatchingRole(picked("赛罗奥特曼"), roles))
    }
}
