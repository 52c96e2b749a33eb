/*
 * Loads and shows a GroMore rewarded video through the loader, shower, isReady and destroyer
 * members that BaseAD consumes. The loader waits for GroMoreAdMgr's config, builds a GMRewardAd
 * from the host's reward ID and passes it, or null on failure, to the load callback. The shower
 * attaches a listener that records in a shared flag whether the user earned the reward, then
 * starts playback. That flag is reported once the ad closes or fails to show.
 */
package com.velvono.common.ad

import android.app.Activity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.lanmetec.component.BaseAD
import kotlin.jvm.internal.Ref

class RewardAD : BaseAD<GMRewardAd>() {

    /**
     * The first lambda given to runAfterConfigLoadSuccess runs if the config load fails and
     * reports null; the second runs once it succeeds.
     */
    override val loader: (Activity, (GMRewardAd?) -> Unit) -> Unit
        get() = { activity, loadResult ->
            GroMoreAdMgr.runAfterConfigLoadSuccess({
                loadResult.invoke(null)
            }) {
                val ad = GMRewardAd(activity, strategy.host.keyInfo.rewardID)
                val owner = this@RewardAD
                val callback = loadResult
                // The slot starts muted at zero volume and passes a reward name, reward amount,
                // user ID and orientation value 1 as written here.
                ad.loadAd(
                    GMAdSlotRewardVideo.Builder()
                        .setMuted(true)  //设置广告是否默认静音
                        .setVolume(0f) //广告的音量
                        .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())  //设置sdk参数
                        .setRewardName("金币") //设置奖励的名称
                        .setRewardAmount(3) //设置奖励的数量
                        .setUserID("user123") //用户id
                        .setOrientation(1) //期望视频的播放方向
                        .build(),
                    object : GMRewardedAdLoadCallback {
                        // This and onRewardVideoAdLoad both pass the ad to the callback, so one
                        // successful load can report it twice.
                        override fun onRewardVideoCached() {
                            callback.invoke(ad)
                            owner.logError("onRewardVideoCached")
                        }

                        override fun onRewardVideoAdLoad() {
                            callback.invoke(ad)
                            owner.logError("onRewardVideoAdLoad")
                        }

                        //视频广告加载失败
                        override fun onRewardVideoLoadFail(adError: AdError) {
                            owner.logWarning(adError.describeError("onRewardVideoLoadFail"))
                            callback.invoke(null)
                        }
                    })
            }
        }

    /**
     * isRewarded is a mutable box captured by the listener, so callbacks fired during playback can
     * set it before the close callback reads it. The listener is attached before showRewardAd so
     * that events from the show are delivered to it.
     */
    override val shower: (Activity, GMRewardAd, (Boolean) -> Unit) -> Unit
        get() = { activity, ad, showResult ->
            val isRewarded = Ref.BooleanRef()
            val owner = this@RewardAD
            ad.setRewardAdListener(object : GMRewardedAdListener {
                override fun onRewardedAdShow() {
                    owner.logError("onRewardedAdShow")
                }

                //视频广告关闭回调
                override fun onRewardedAdClosed() {
                    owner.logError("onRewardedAdClosed showResult.invoke(${isRewarded.element})")
                    showResult.invoke(isRewarded.element)
                }

                //视频广告播放完成
                override fun onVideoComplete() {
                    owner.logError("onVideoComplete")
                    // Completion, skip, click and reward verification each set the flag; only
                    // onRewardedAdShow and onVideoError leave it unchanged.
                    isRewarded.element = true
                }

                //视频广告播放出错
                override fun onVideoError() {
                    owner.logError("onVideoError")
                }

                //视频广告播放跳过回调
                override fun onSkippedVideo() {
                    owner.logError("onSkippedVideo")
                    isRewarded.element = true
                }

                //视频广告的点击回调
                override fun onRewardClick() {
                    owner.logError("onRewardClick")
                    isRewarded.element = true
                }

                //奖励验证回调
                override fun onRewardVerify(rewardItem: RewardItem) {
                    owner.logError("onRewardVerify")
                    isRewarded.element = true
                }

                //视频广告展示失败回调
                override fun onRewardedAdShowFail(adError: AdError) {
                    owner.logWarning(adError.describeError("onRewardedAdShowFail showResult.invoke(${isRewarded.element})"))
                    // A show failure still reports the current flag, which is false unless an
                    // earlier callback has set it.
                    showResult.invoke(isRewarded.element)
                }
            })
            ad.showRewardAd(activity)
        }

    override fun isReady(ad: GMRewardAd?): Boolean {
        // The safe call makes a null ad count as not ready.
        return ad?.isReady == true
    }

    /**
     * Releases the SDK ad object by calling its destroy method.
     */
    override val destroyer: (GMRewardAd) -> Unit
        get() = { it.destroy() }
}
