/*
 * Implements the Analytics contract on top of the Umeng SDK. preinit registers the manifest app
 * key and the channel, and init then marks the manager ready, sets up remote config fetching,
 * initializes the SDK as a phone device and reports boot events. Every event is logged locally
 * before it is forwarded to MobclickAgent. Remote config lookups return the caller's default until
 * init has set initState.
 */
package com.lanmetec.analysis

import analytics.Analytics
import android.app.Application
import android.content.Context
import com.fennotix.domain.util.ChannelUtil
import com.fennotix.domain.util.KeyValueStore
import com.fennotix.domain.util.MetaDataUtil
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools
import com.umeng.analytics.MobclickAgent
import com.umeng.cconfig.RemoteConfigSettings
import com.umeng.cconfig.UMRemoteConfig
import com.umeng.cconfig.listener.OnConfigStatusChangedListener
import com.umeng.commonsdk.UMConfigure
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class UmengAnalysisMgr : Analytics {
    /**
     * Resolved from manifest metadata on first use, which is the pre-init log line.
     */
    private val mUMKey: String by lazy { MetaDataUtil.getString("UMENG_APPKEY") }
    val application: Application by KoinTools.injectApplication()
    val eventTracker: ILog by KoinTools.injectLog("Umeng")
    val cacheStore: KeyValueStore by KoinTools.injectPreferencesMgr()
    private var params: HashMap<String, String> = HashMap()
    /**
     * Null until init runs. Both getRemoteConfigValue and updateOnlineConfig check it before
     * touching remote config.
     */
    private var initState: String? = null
    private var lastUpdateTime = -1L
    private val adPosCountKey = "ad_pos_count"
    private val logErrorKey = "log_error"
    private val shareKey = "share"

    override fun onEvent(event_id: String, content: String) {
        eventTracker.log { " onUmengEvent " + event_id + " = " + content }
        MobclickAgent.onEvent(application.applicationContext, event_id, content)
    }

    override fun getRemoteConfigValue(configeName: String, default: String): String {
        // Before init, remote config is never queried, so callers always get their default.
        if (initState == null) return default

        var umData = UMRemoteConfig.getInstance().getConfigValue(configeName)
        eventTracker.log { "getRemoteConfigValue " + configeName + " = " + umData }
        // A missing or empty config value both fall back, so an empty string from the SDK returns
        // the given default.
        if (umData == null || umData.isEmpty()) umData = default
        return umData ?: default
    }

    override fun updateParams(params: HashMap<String, String>) {
        this.params = params
    }

    override fun preInitApplication(application: Application) {
        preinit(application)
    }

    override fun init() {
        // Must be set before updateOnlineConfig, whose let block is skipped while initState is
        // null.
        initState = "inited"
        eventTracker.log { "init" }
        updateOnlineConfig()
        // 进行初始化
        UMConfigure.init(
            application.applicationContext,
            // 设备类型, 必须参数, 应该传此值:
            // UMConfigure.DEVICE_TYPE_PHONE == 1
            // UMConfigure.DEVICE_TYPE_BOX == 2
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )

        // Runs after SDK init, so the boot events go through the initialized SDK.
        reportBoot()
    }

    fun reportBoot() {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())

        // The stored marker makes user_count fire only on the first boot seen by this store, while
        // boot_count fires on every init.
        if (cacheStore.getString("event_onActivityCreate", "").isEmpty()) {
            cacheStore.putString("event_onActivityCreate", "booted")
            onEvent("user_count", ChannelUtil.channel)
        }

        onEvent("boot_count", ChannelUtil.channel)
    }

    fun preinit(context: Context) {
        eventTracker.log { "pre init key=$mUMKey channel=${ChannelUtil.channel}" }
        UMConfigure.preInit(
            context,
            mUMKey,
            ChannelUtil.channel
        )
    }

    /**
     * Returns null and does nothing before init. Auto update is disabled, so fetched values take
     * effect only once activeFetchConfig is called in the fetch callback.
     */
    fun updateOnlineConfig(): Unit? = initState?.let {
        eventTracker.log { "updateOnlineConfig start ${getRemoteConfigValue("app_ad_configure", "")}" }
        UMRemoteConfig.getInstance().setConfigSettings(
            RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build()
        )
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(object : OnConfigStatusChangedListener {
            override fun onFetchComplete() {
                // This still logs the previously active value, because activation happens right
                // after.
                eventTracker.log { "updateOnlineConfig onFetchComplete ${getRemoteConfigValue("app_ad_configure", "")}" }
                // 在获取到最新的参数后调用该接口，在此之后新的配置才会生效
                UMRemoteConfig.getInstance().activeFetchConfig()
            }

            // After activation, lookups reflect the newly fetched configuration.
            override fun onActiveComplete() {
                eventTracker.log { "updateOnlineConfig onActiveComplete ${getRemoteConfigValue("app_ad_configure", "")}" }
            }
        })
    }
}
