// Stand-in for the GroMore ad SDK (see stubs/com/bytedance/msdk/api/AdError.kt): ad slot
// descriptions. The stand-in keeps what is set and serves every slot alike.
package com.bytedance.msdk.api.v2.slot

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption

/** Every slot builder keeps its settings by name; build() makes the slot. */
open class SlotBuilder<S>(private val make: (Map<String, Any?>) -> S) {
    /**
     * In this stub settings only land in this map, and the ad classes read just count, rewardName
     * and rewardAmount, so size, timeout and the rest change nothing, unlike the real SDK.
     */
    private val values = HashMap<String, Any?>()
    private fun set(key: String, value: Any?) = apply { values[key] = value }
    fun setGMAdSlotGDTOption(option: GMAdSlotGDTOption) = set("gdt", option)
    fun setImageAdSize(width: Int, height: Int) = set("size", width to height)
    fun setVolume(volume: Float) = set("volume", volume)
    fun setMuted(muted: Boolean) = set("muted", muted)
    fun setRewardName(name: String) = set("rewardName", name)
    fun setRewardAmount(amount: Int) = set("rewardAmount", amount)
    fun setOrientation(orientation: Int) = set("orientation", orientation)
    fun setBannerSize(size: Int) = set("bannerSize", size)
    fun setAllowShowCloseBtn(allow: Boolean) = set("closeButton", allow)
    fun setUserID(id: String) = set("userId", id)
    fun setSplashPreLoad(preload: Boolean) = set("preload", preload)
    fun setTimeOut(timeout: Int) = set("timeout", timeout)
    fun setGMAdSlotBaiduOption(option: GMAdSlotGDTOption) = set("baidu", option)
    fun setAdmobNativeAdOptions(options: GMAdSlotGDTOption) = set("admob", options)
    fun setAdStyleType(type: Int) = set("style", type)
    fun setAdCount(count: Int) = set("count", count)
    fun build(): S = make(values)
}

class GMAdSlotBanner(val values: Map<String, Any?>) {
    class Builder : SlotBuilder<GMAdSlotBanner>(::GMAdSlotBanner)
}

class GMAdSlotInterstitialFull(val values: Map<String, Any?>) {
    class Builder : SlotBuilder<GMAdSlotInterstitialFull>(::GMAdSlotInterstitialFull)
}

class GMAdSlotRewardVideo(val values: Map<String, Any?>) {
    class Builder : SlotBuilder<GMAdSlotRewardVideo>(::GMAdSlotRewardVideo)
}

class GMAdSlotSplash(val values: Map<String, Any?>) {
    class Builder : SlotBuilder<GMAdSlotSplash>(::GMAdSlotSplash)
}

class GMAdSlotNative(val values: Map<String, Any?>) {
    class Builder : SlotBuilder<GMAdSlotNative>(::GMAdSlotNative)
}

object GMAdOptionUtil {
    fun getGMAdSlotGDTOption() = GMAdSlotGDTOption.Builder()
    fun getGMAdSlotBaiduOption() = GMAdSlotGDTOption.Builder()
    fun getAdmobNativeAdOptions() = GMAdSlotGDTOption()
}
