/*
 * Loads from its own ad cache when that cache is non-empty, and otherwise uses the inherited load.
 */
package com.lanmetec.component

abstract class BaseMultiADInViewGroup<T>:  BaseADInViewGroup<T>() {
    private val adCache = AdList<T>()
    override fun load(place: String, onLoaded: (Boolean) -> Unit) {
        // 有缓存时直接使用缓存
        if (adCache.size()>0) {
            // Tags the place as a cache hit, and the loader hands back the cache's first entry.
            strategy.load("$place [from cache]",onLoaded, loader = { _, onloader ->
                onloader.invoke(getAdCache().first())
            })
            return
        }
        super.load(place, onLoaded)
    }

    fun getAdCache(): AdList<T> {
        return adCache
    }
}
