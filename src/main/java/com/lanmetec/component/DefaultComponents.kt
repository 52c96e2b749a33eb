package com.lanmetec.component

import analytics.Analytics
import com.fennotix.domain.util.KeyValueStore
import com.fennotix.domain.util.PreferencesMgrImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Default component bindings for runtime injection.
 */
object DefaultComponents {

    /**
     * Module with default component implementations.
     */
    fun createModule(): Module = module {
        // ILog implementation; resolution takes one String parameter
        single { (tag: String) -> DefLOG() } bind ILog::class

        // AdConfigMarker implementation; resolution takes one String parameter
        single { (tag: String) -> AdConfigMarker() } bind AdConfigMarkerInterface::class

        // PreferencesMgr - local key-value storage
        single { PreferencesMgrImpl() } bind KeyValueStore::class

        // AdLoadMarker
        single { AdLoadMarker() } bind AdLoadMarkerInterface::class

        // Analytics
        single { NoOpAnalytics() } bind Analytics::class

        // AdManager
        single { DefAdMgr() } bind AdManager::class

        // AdShowMarker
        single { AdShowMarker() } bind AdShowMarkerInterface::class

        // AdEventMarker
        single { AdEventMarker() } bind AdEventMarkerInterface::class

        single { AdEventMarkerImpl() } bind AdEventMarkerInterface::class

        // AdRemoteSource - a new instance per resolution
        factory { AdRemoteSourceImpl() } bind AdRemoteSource::class
    }

    /**
     * Default [AdRemoteSource]. Returns empty strings from the fetch methods
     * and itself from [put].
     */
    private class AdRemoteSourceImpl : AdRemoteSource {
        /**
         * Every key yields an empty string, never null or an exception.
         */
        override suspend fun fetch(fetchKey: String): String = ""
        /**
         * The key and value are dropped and the same instance comes back, so chained calls carry
         * no parameters. Each resolution still gets a fresh instance because the binding is a
         * factory.
         */
        override suspend fun put(key: String, value: String): AdRemoteSource = this
        /**
         * This returns at once without waiting, so dueTime has no effect.
         */
        override suspend fun fetchAfter(dueTime: Long): String = ""
    }

    /**
     * Default [AdEventMarkerInterface] with no members of its own.
     */
    private class AdEventMarkerImpl : AdEventMarkerInterface
}
