/*
 * Waits off the main thread for a non-blank remote configuration value, then sets a caller-owned
 * boolean state to true so the UI can go on. The returned Job lets the caller cancel or join the
 * wait.
 */
package com.fennotix.wiki.ui

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

private val ML: ILog by KoinTools.injectLog("WrappedScreen")

class WrappedScreenViewModel(val waitTimeMillis: Long = 1800) : ViewModel() {
    fun updateConfig(ready: MutableState<Boolean>): Job = viewModelScope.launch(Dispatchers.IO) {
        // The block yields null if no non-blank value arrives within waitTimeMillis. With instant
        // lookups, the default 1800 ms allows six polls, at 0, 300 and up to 1500 ms.
        val result = withTimeoutOrNull(waitTimeMillis) {
            // Poll the remote config until a value arrives
            var config = ""
            while (config.isBlank()) {
                config = getAnalysis().getRemoteConfigValue("app_ad_configure", "")
                delay(300)
            }
            config
        }
        // This runs whether or not a value arrived, so a timeout still marks the screen ready.
        withContext(Dispatchers.Main) {
            ready.value = true
        }
        ML.d { "config = $result" }
    }
}
