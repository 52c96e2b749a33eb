package com.lanmetec.component

class AdList<T> {
    private val ads = ArrayList<T>()

    /**
     * Returns null on an empty list instead of throwing.
     */
    fun first(): T? = ads.firstOrNull()

    fun addAll(newAds: List<T>): Boolean {
        return ads.addAll(newAds)
    }

    /** Takes the first ad out of the list; null when it is empty. */
    val nextAd: T?
        get() = ads.removeFirstOrNull()

    fun size(): Int {
        return ads.size
    }
}
