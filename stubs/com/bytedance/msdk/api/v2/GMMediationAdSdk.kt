// Stand-in for the GroMore ad SDK (see stubs/com/bytedance/msdk/api/AdError.kt): the SDK setup
// objects and the placeholder view that every shown ad draws.
package com.bytedance.msdk.api.v2

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import org.json.JSONObject

object GMMediationAdSdk {
    var config: GMAdConfig? = null
        private set

    /**
     * Only stores the config; unlike the real SDK, nothing is started or fetched, so
     * configLoadSuccess turns true as soon as this is called.
     */
    fun initialize(context: Context, config: GMAdConfig) {
        this.config = config
    }

    /** The config is "loaded" once initialize has been given one. */
    fun configLoadSuccess(): Boolean = config != null

    /** The placeholder drawn where an ad would show. */
    fun placeholder(context: Context): View = TextView(context).apply {
        text = "AD"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.DKGRAY)
    }
}

open class GMPrivacyConfig {
    open fun isLimitPersonalAds(): Boolean = false
}

class GMPangleOption(val downloadNetworkType: Int, val titleBarTheme: Int) {
    class Builder {
        private var downloadNetworkType = 0
        private var titleBarTheme = 0
        fun setDirectDownloadNetworkType(type: Int) = apply { downloadNetworkType = type }
        fun setTitleBarTheme(theme: Int) = apply { titleBarTheme = theme }
        fun build() = GMPangleOption(downloadNetworkType, titleBarTheme)
    }
}

class GMAdConfig(
    val appId: String,
    val appName: String,
    val localConfig: JSONObject?,
    val publisherDid: String,
    val debug: Boolean,
    val privacyConfig: GMPrivacyConfig?,
    val pangleOption: GMPangleOption?,
) {
    class Builder {
        private var appId = ""
        private var appName = ""
        private var localConfig: JSONObject? = null
        private var publisherDid = ""
        private var debug = false
        private var privacyConfig: GMPrivacyConfig? = null
        private var pangleOption: GMPangleOption? = null
        fun setAppId(id: String) = apply { appId = id }
        fun setAppName(name: String) = apply { appName = name }
        fun setCustomLocalConfig(config: JSONObject?) = apply { localConfig = config }
        fun setPublisherDid(did: String) = apply { publisherDid = did }
        fun setDebug(value: Boolean) = apply { debug = value }
        fun setPrivacyConfig(config: GMPrivacyConfig) = apply { privacyConfig = config }
        fun setPangleOption(option: GMPangleOption) = apply { pangleOption = option }
        fun build() = GMAdConfig(appId, appName, localConfig, publisherDid, debug, privacyConfig, pangleOption)
    }
}

interface GMDislikeCallback {
    fun onCancel()
    fun onRefuse()
    fun onSelected(position: Int, value: String?)
    fun onShow()
}
