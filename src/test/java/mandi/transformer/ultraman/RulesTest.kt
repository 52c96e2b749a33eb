package mandi.transformer.ultraman

import androidx.test.core.app.ApplicationProvider
import com.fennotix.domain.util.getStorage
import com.fennotix.domain.util.isEnabledAfter
import com.fennotix.domain.util.resetFreeze
import com.fennotix.domain.util.runThenFreeze
import com.lanmetec.component.getStringOrEmpty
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

/** The time and count gates and the JSON helpers that the app's rules rest on. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @get:Rule
    val koin = KoinRule()

    @Before
    fun start() {
        ApplicationProvider.getApplicationContext<TransformerApp>()
    }

    @Test
    fun runThenFreezeRunsOnceAGapAndCounts() {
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
        assertFalse(isEnabledAfter("w", 60))
        assertFalse("the window starts at the first call", isEnabledAfter("w", 60))
        getStorage().putLong("runInDuration_w", System.currentTimeMillis() - 61_000)
        assertTrue(isEnabledAfter("w", 60))
    }

    @Test
    fun jsonHelpersGiveEmptyValuesForMissingData() {
        assertEquals(0, "not json".obj().length())
        assertEquals("", (null as JSONObject?).getStringOrEmpty("a"))
        assertEquals("", "{\"a\":1}".obj().getStringOrEmpty("b"))
        assertEquals("1", "{\"a\":1}".obj().getStringOrEmpty("a"))
    }
}
