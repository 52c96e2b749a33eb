package com.lanmetec.component

class BaseADLoader<T> {
    /**
     * 预加载完成
     */
    var pendingAd: T? = null
        set(value) {
            field = value
            loaded = false
        }

    /**
     * 加载完成并且显示过来
     */
    var shownAd: T? = null

    /**
     * 是否已加载
     */
    private var loaded: Boolean = false

    /**
     * Moves pending to shown and clears pending; calling again without a new pending ad sets
     * shownAd to null.
     */
    fun onShow() {
        AdManagerHolder.logger.debug { "banner_ad onShow reset ad" }
        shownAd = pendingAd
        pendingAd = null
    }

    /** True from markLoaded until the load sets a new pending ad. */
    val isLoading: Boolean
        get() = loaded

    fun markLoaded() {
        loaded = true
    }
}
