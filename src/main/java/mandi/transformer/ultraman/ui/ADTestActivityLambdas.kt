/*
 * Test content that shows the app's native banner ad.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.lanmetec.ui.componets.ad.nativeBanner

val adTestLambda: @Composable () -> Unit = {
    Column() {
        // Single banner inside a Column; "test" is passed unchanged.
        nativeBanner("test")
    }
}
