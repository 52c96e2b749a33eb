/*
 * Compose disposal result that logs first and then destroys the held ad when the effect is
 * disposed.
 */
package com.lanmetec.ui.componets.ad

import androidx.compose.runtime.DisposableEffectResult
import com.lanmetec.component.BaseAD

class AdLoaderDisposable(private val ad: BaseAD<*>) : DisposableEffectResult {
    override fun dispose() {
        adLogger.v(AdLoaderDestroyLog)
        ad.destroy()
    }
}
