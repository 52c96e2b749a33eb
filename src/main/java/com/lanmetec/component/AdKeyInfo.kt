/*
 * Holds the app ID, app name and per-format ad unit IDs for one ad setup. Each with* setter
 * returns the same instance through apply so calls chain, and passes its value through
 * runWhenIDValid, which stores it only when it is not blank.
 */
package com.lanmetec.component

import java.util.ArrayList

/**
 * Key String of Ad
 */
class AdKeyInfo {

    var bannerID = ""
    var bigBannerID = ""
    var interstitialID = ""
    var nativeID = ""
    var nativeBannerID = ""
    var splashID = ""
    var rewardID = ""
    var appID = ""
    var appName = ""
    private var extraID = ""
    private val idList = ArrayList<String>()


    /**
     * Logs every ID it receives, valid or not, and runs action only for a non-null, non-blank ID;
     * for example withBannerID("  ") leaves bannerID at its earlier value.
     */
    private fun runWhenIDValid(ID:String?, action: () -> Unit) {
        AdManagerHolder.logger.log { "runWhenIDValid ID=[$ID]" }
        if (!ID.isNullOrBlank()){
            action()
        }
    }
    fun withAppID(id: String) = apply {
        runWhenIDValid(id){
            appID = id
        }
    }

    fun withAppName(id: String) =apply {
        runWhenIDValid(id) {
            appName = id
        }
    }

    /**
     * The app-open ID is stored in splashID; there is no separate app-open field.
     */
    fun withAppOpenID(id: String) = apply {
        runWhenIDValid(id) {
            splashID = id
        }
    }

    fun withBannerID(id: String) = apply {
        runWhenIDValid(id) {
            bannerID = id
        }
    }

    fun withBigBannerID(id: String) = apply {
        runWhenIDValid(id) {
            bigBannerID = id
        }
    }

    fun withInterstitialID(id: String) = apply {
        runWhenIDValid(id) {
            interstitialID = id
        }
    }

    fun withNativeBannerID(id: String) = apply {
        runWhenIDValid(id) {
            nativeBannerID = id
        }
    }

    fun withNativeID(id: String) = apply {
        runWhenIDValid(id) {
            nativeID = id
        }
    }

    fun withRewardID(id: String) = apply {
        runWhenIDValid(id) {
            rewardID = id
        }
    }

    override fun toString(): String=
        "AdKeyInfo appID=$appID appName=$appName banner$bannerID interstitial=$interstitialID native=$nativeID splash=$splashID reward=$rewardID"

}
