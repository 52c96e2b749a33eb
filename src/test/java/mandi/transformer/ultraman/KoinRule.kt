package mandi.transformer.ultraman

import com.umeng.analytics.MobclickAgent
import com.umeng.cconfig.UMRemoteConfig
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/**
 * Robolectric makes a new Application for every test, but Koin's context is static: it is stopped
 * after each test so that the next TransformerApp can start it again. The analytics stand-in's
 * events and remote values are cleared with it.
 */
class KoinRule : ExternalResource() {
    override fun after() {
        stopKoin()
        MobclickAgent.events.clear()
        UMRemoteConfig.getInstance().values.clear()
    }
}
