/*
 * Lazy delegation makes start idempotent: the first call starts StandInServer with its keystore
 * file and points the JVM trust store at that file; later calls only return the cached result.
 */
package mandi.transformer.ultraman

import standin.StandInServer
import java.io.File

/**
 * Starts the web stand-in (stubs/standin) once per test JVM and trusts its certificate; the host
 * names already point at this machine through the surefire hosts file.
 */
object StandIn {
    private val started by lazy {
        val keyStore = File("target/standin.p12")
        StandInServer.start(keyStore)
        // The default SSLContext reads these properties once, when it is first built, so they only
        // take effect if this runs before the first TLS connection in the JVM.
        System.setProperty("javax.net.ssl.trustStore", keyStore.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServer.PASSWORD)
    }

    fun start() = started
}
