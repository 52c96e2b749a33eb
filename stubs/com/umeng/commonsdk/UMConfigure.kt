// Stand-in for the Umeng SDK (see stubs/com/umeng/analytics/MobclickAgent.kt): keeps what the
// app configured it with.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1
    const val DEVICE_TYPE_BOX = 2

    var appKey: String? = null
        private set
    var channel: String? = null
        private set
    var deviceType = 0
        private set

    fun preInit(context: Context, appKey: String, channel: String) {
        this.appKey = appKey
        this.channel = channel
    }

    /**
     * Keeps only deviceType here; pushSecret is ignored and no SDK starts.
     */
    fun init(context: Context, deviceType: Int, pushSecret: String?) {
        this.deviceType = deviceType
    }
}
