package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.lanmetec.ui.componets.ad.nativeBannerAd

public val adTestLambda: @Composable() () -> Unit = @Composable {
    Column() {
        // Single banner inside a Column; "test" is passed unchanged.
        nativeBannerAd("test")
    }
}
