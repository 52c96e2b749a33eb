/*
 * Supplies ad key info taken from the manager's keyInfo, with fixed banner, interstitial and
 * native IDs and with the app open, reward, app ID and app name fields set to empty strings.
 */
package com.fennotix.domain.util

import com.lanmetec.component.AdKeyInfo
import com.lanmetec.component.AdManager

class DebugAdIdProvider(private val _ad: AdManager) : () -> AdKeyInfo {
    override fun invoke(): AdKeyInfo {
        return _ad.keyInfo.withBannerID("BANNER_AD_ID_PLACEHOLDER")
            .withInterstitialID("INTERSTITIAL_AD_ID_PLACEHOLDER")
            .withNativeID("NATIVE_AD_ID_PLACEHOLDER").withAppOpenID("")
            .withRewardID("").withAppID("").withAppName("")
    }

}
