/*
 * Wraps each test as a JUnit ExternalResource; in the UI tests' RuleChains it is the outer rule,
 * so its setup comes before the activity launches and its cleanup after the activity closes.
 */
package mandi.transformer.ultraman

import android.content.pm.PermissionInfo
import androidx.test.core.app.ApplicationProvider
import com.umeng.analytics.MobclickAgent
import com.umeng.cconfig.UMRemoteConfig
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric makes a new Application for every test, but Koin's context is static: it is stopped
 * after each test so that the next TransformerApp can start it again. The analytics stand-in's
 * events and remote values are cleared with it. Before a test, the device's permission table
 * (which Robolectric lacks) learns which of the app's permissions are dangerous.
 */
class KoinRule : ExternalResource() {
    override fun before() {
        // The package manager is shadowed so permission entries can be added to it directly.
        val pm = shadowOf(ApplicationProvider.getApplicationContext<TransformerApp>().packageManager)
        listOf("android.permission.CAMERA", "android.permission.READ_PHONE_STATE").forEach {
            // Only these two names are registered, each with PROTECTION_DANGEROUS.
            pm.addPermissionInfo(PermissionInfo().apply { name = it; protectionLevel = PermissionInfo.PROTECTION_DANGEROUS })
        }
    }

    override fun after() {
        // Koin is stopped first; the two clears then empty the static event list and remote value
        // map so no test sees another's entries.
        stopKoin()
        MobclickAgent.events.clear()
        UMRemoteConfig.getInstance().values.clear()
    }
}
