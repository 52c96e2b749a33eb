package mandi.transformer.ultraman

import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/**
 * Robolectric makes a new Application for every test, but Koin's context is static: it is stopped
 * after each test so that the next TransformerApp can start it again.
 */
class KoinRule : ExternalResource() {
    override fun after() {
        stopKoin()
    }
}
