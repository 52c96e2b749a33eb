// Stand-in for Umeng's remote config (see stubs/com/umeng/analytics/MobclickAgent.kt). There is
// no server: a key has no value unless a test puts one into `values`; the fetch and activate
// callbacks fire when a listener is set.
package com.umeng.cconfig

import com.umeng.cconfig.listener.OnConfigStatusChangedListener

class RemoteConfigSettings(val autoUpdate: Boolean) {
    class Builder {
        private var autoUpdate = true
        fun setAutoUpdateModeEnabled(enabled: Boolean) = apply { autoUpdate = enabled }
        fun build() = RemoteConfigSettings(autoUpdate)
    }
}

class UMRemoteConfig private constructor() {
    /** The active values. */
    val values = HashMap<String, String>()
    var settings = RemoteConfigSettings(true)
        private set
    private var listener: OnConfigStatusChangedListener? = null

    fun getConfigValue(key: String): String? = values[key]

    fun setConfigSettings(settings: RemoteConfigSettings) {
        this.settings = settings
    }

    /** The fetch has nothing to bring, so it completes at once. */
    fun setOnNewConfigfecthed(listener: OnConfigStatusChangedListener) {
        this.listener = listener
        listener.onFetchComplete()
    }

    /**
     * In this stub no values change, since those a test sets are active at once; the real call
     * makes the fetched values the active ones.
     */
    fun activeFetchConfig() {
        listener?.onActiveComplete()
    }

    companion object {
        private val instance = UMRemoteConfig()
        fun getInstance() = instance
    }
}
