/*
 * Gives the app Lazy-typed entry points into Koin, so properties can use by-delegation. Every
 * entry point resolves through KoinLookup, and several names are aliases for the same lookup.
 */
package com.lanmetec.component

import analytics.Analytics
import android.app.Application
import com.fennotix.domain.util.KeyValueStore
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

/**
 * Lookups in the Koin graph that TransformerApp starts. Each read asks the graph (which keeps its
 * singles), so top-level and companion values may be declared before startKoin runs, and they
 * follow the graph when it is started again.
 */
object KoinTools {
    val instance: KoinTools get() = this

    /**
     * Implements Lazy only so it works with by. value runs the lookup on every read, and nothing
     * is cached in this class.
     */
    private class KoinLookup<T>(private val lookup: () -> T) : Lazy<T> {
        override val value: T get() = lookup()
        override fun isInitialized() = true
    }

    /**
     * GlobalContext.get() throws IllegalStateException when Koin has not been started, so a read
     * before startKoin fails at that read.
     */
    private inline fun <reified T : Any> injectKoin(): Lazy<T> = KoinLookup { GlobalContext.get().get<T>() }

    fun injectApplication(): Lazy<Application> = injectKoin()

    fun appLazy(): Lazy<Application> = injectApplication()

    fun injectPreferencesMgr(): Lazy<KeyValueStore> = injectKoin()

    fun injectAd(): Lazy<AdManager> = injectKoin()

    fun injectAnalysis(): Lazy<Analytics> = injectKoin()

    fun injectAnalytics(): Lazy<Analytics> = injectAnalysis()

    /** The remote config, which the analytics service holds. */
    fun injectConfig(): Lazy<Analytics> = injectAnalysis()

    fun injectVideoPlayer(): Lazy<AdViewController> = injectKoin()

    fun injectRemoteConfigure(): Lazy<AdRemoteSource> = injectKoin()

    /** The logger's tag is handed to its definition as the first parameter. */
    fun injectLog(tag: String): Lazy<ILog> = KoinLookup { GlobalContext.get().get<ILog> { parametersOf(tag) } }

    fun loggerLazy(tag: String): Lazy<ILog> = injectLog(tag)

    fun log(tag: String): Lazy<ILog> = injectLog(tag)
}
