package com.lanmetec.component

interface AdWebLoader {

    /**
     * The callback supplies a String rather than receiving a result.
     */
    fun preloadAd(callback: () -> String)

    fun loadAd(callback: () -> String)

}
