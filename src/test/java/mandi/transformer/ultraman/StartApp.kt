package mandi.transformer.ultraman

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (`mvn -q test -Dtest=StartApp`): Robolectric creates the Application from the
 * manifest as Android would.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals("mandi.transformer.ultraman", app.packageName)
    }
}
