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

    fun size(): Int {
        return ads.size
    }
}
