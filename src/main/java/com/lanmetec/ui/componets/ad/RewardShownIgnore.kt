package com.lanmetec.ui.componets.ad

/**
 * Callback for showing the reward ad that ignores the Boolean it receives.
 */
internal object RewardShownIgnore : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {

    }
}
