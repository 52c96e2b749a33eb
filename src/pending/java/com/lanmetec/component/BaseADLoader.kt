package com.lanmetec.component

class BaseADLoader<T> {
    /**
     * 预加载完成
     */
    private var pendingAd: T? = null

    /**
     * 加载完成并且显示过来
     */
    private var shownAd: T? = null

    /**
     * 是否已加载
     */
    private var loaded: Boolean = false

    /**
     * Setting a new pending ad clears the loaded flag, so markLoaded must be called again for it.
     */
    fun setPendingAd(pendingAd: T?) {
        this.pendingAd = pendingAd
        this.loaded = false
    }

    /**
     * Moves pending to shown and clears pending; calling again without a new pending ad sets
     * shownAd to null.
     */
    fun onShow() {
        Logger.getLog().debug { "banner_ad onShow reset ad" }
        shownAd = pendingAd
        pendingAd = null
    }

    fun getPendingAd(): T? = pendingAd
    fun getShownAd(): T? = shownAd
    fun isLoaded(): Boolean = loaded
    fun setShownAd(ad: T?) {
        this.shownAd = ad
    }

    fun markLoaded() {
        loaded = true
    }
}
