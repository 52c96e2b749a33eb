/*
 * Finds this app's store page in the app store that matches the build's channel, and opens it.
 * getTargetMarket maps the channel string to a store package and queries the activities that
 * handle a market details link for this app. It returns the one from that store, or null.
 * openMarketDetail then launches that exact activity for the given package.
 */
package com.fennotix.domain.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri

object MarketHelper {

    fun openMarketDetail(ctx: Context, packageName: String, info: ResolveInfo) {
        val uri = Uri.parse("market://details?id=${packageName}")
        val marketIntent =
            Intent(Intent.ACTION_VIEW, uri)
        // Setting both the package and the class sends the intent straight to the chosen store
        // activity rather than offering a chooser.
        marketIntent.setPackage(info.activityInfo.packageName)
        marketIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
        // NEW_TASK allows the launch when ctx is not an Activity.
        marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        marketIntent.action = Intent.ACTION_VIEW
        ctx.startActivity(marketIntent)
    }

    fun getTargetMarket(): ResolveInfo? {
        var target: ResolveInfo? = null
        val channelMap = HashMap<String, String>()
        putMarket(channelMap, Channel.OPPO, "com.oppo.market")
        putMarket(channelMap, Channel.GOOGLE, "com.android.vending")
        putMarket(channelMap, Channel.HUAWEI, "com.huawei.appmarket")
        putMarket(channelMap, Channel.VIVO, "com.bbk.appstore")
        putMarket(channelMap, Channel.QQ, "com.tencent.android.qqdownloader")
        putMarket(channelMap, Channel.BAIDU, "com.baidu.appsearch")
        putMarket(channelMap, Channel.MIUI, "m.xiaomi.market")

        // Map keys are uppercased enum names, so the channel is uppercased to match; for example,
        // huawei becomes HUAWEI.
        val channelKey = ChannelUtil.mChannel.uppercase()
        // A channel with no store entry, such as TAOBAO, leaves market null, and the method then
        // returns null.
        val market: String? = if (channelMap.containsKey(channelKey)) channelMap.get(channelKey).run {
            getLogger().log { "market = $this" }
            this
        } else {
            null
        }
        if (!market.isNullOrBlank()) {
            val packageName = mApp.applicationContext.packageName
            var uri = Uri.parse("market://details?id=$packageName")
            val marketIntent =
                Intent(Intent.ACTION_VIEW, uri)
            val pm = mApp.applicationContext.packageManager
            val infos =
                pm.queryIntentActivities(marketIntent, PackageManager.MATCH_DEFAULT_ONLY)
            if (!infos.isNullOrEmpty())
                for (info in infos) {
                    // Only an activity from the mapped store package is accepted, and the first
                    // match wins.
                    if (market == info.activityInfo.packageName) {
                        target = info
                        break
                    }
                }
        }

        return target

    }

    private fun putMarket(
        channelMap: HashMap<String, String>,
        k: Channel,
        v: String
    ) {
        val key = k.toString().uppercase()
        channelMap.put(key, v)
    }
}
