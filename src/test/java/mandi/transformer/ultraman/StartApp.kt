package mandi.transformer.ultraman

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (`mvn -q test -Dtest=StartApp`): Robolectric creates TransformerApp from the
 * manifest and runs its onCreate, as Android would.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val koin = KoinRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is TransformerApp)
    }
}
