/*
 * Renders an AdInfo as a splash-style ad view whose height is read in dp from the shared
 * nativeHeight value at each composition.
 */
package com.lanmetec.ui.componets.ad

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

internal class NativeAdInfoContent(private val nativeHeight: Ref.FloatRef) :
    (AdInfo, Composer, Int) -> Unit {

    @Composable
    override fun invoke(adInfo: AdInfo, composer: Composer, changed: Int) {
        AdViewSplash(
            adInfo,
            Modifier.height(nativeHeight.element.dp)
        )
    }
}
