/*
 * Draws a shop native ad row, passing 4 to shopNativeAdRow in banner mode and 3 otherwise.
 */
package com.lanmetec.ui.componets.ad

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.lanmetec.ui.shop.shopNativeAdRow

internal class NativeBannerContent(private val bannerMode: Boolean) : (Composer, Int) -> Unit {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        shopNativeAdRow(if (bannerMode) 4 else 3)
    }
}
