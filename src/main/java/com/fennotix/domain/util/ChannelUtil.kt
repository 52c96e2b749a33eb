/*
 * Reads the app name, version name, channel and publish time lazily, once each, and exposes them.
 * The reported version joins the package version name and the channel with a dot.
 */
package com.fennotix.domain.util

import com.fennotix.domain.R
import com.lanmetec.component.ImageUtils

object ChannelUtil {


    private val mAppVersionName: String by lazy {
        ( mApp.packageManager)
            .getPackageInfo( mApp.packageName, 0)
            ?.versionName.run {
                if (this == null) "" else this
            }
    }

    val mAppName: String by lazy { ImageUtils.getStringRes(R.string.app_name) }

    val mChannel: String by lazy { MetaDataUtil.getString("MANDI_CHANNEL") }

    val mPublishTime: Long by lazy { MetaDataUtil.getLong("MANDI_PUBLISH_TIME") }

    /**
     * For example, version name 1.2.0 and channel oppo give 1.2.0.oppo.
     */
    val mAppVersion: String by lazy { "${mAppVersionName}.${mChannel}" }

    val channel: String get() = mChannel

    val appVersion: String get() = mAppVersion

    val publishTime: Long get() = mPublishTime

    fun getAppName(): String = mAppName

    fun matchesChannel(channel: Channel): Boolean {
        // The comparison ignores case, so a channel value of oppo matches Channel.OPPO.
        return channel.name.equals(mChannel, true)
    }
}
