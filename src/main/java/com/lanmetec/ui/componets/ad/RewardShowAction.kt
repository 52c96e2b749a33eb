package com.lanmetec.ui.componets.ad

/**
 * Click action that shows bannerManager's reward ad at the stored place.
 */
internal class RewardShowAction(private val place: String) :
    () -> Unit {
    override fun invoke() {

        bannerManager.rewardAd.show(place, RewardShownIgnore)

    }
}
