/*
 * Listens for broadcasts through an inner receiver and logs each one. For the close-system-dialogs
 * action it also logs the reason extra. A suspend helper waits one second and then logs a stop
 * message.
 */
package com.fennotix.domain.util.system

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.fennotix.domain.util.getLogger

class CloseSystemDialogsWatcher {
    /**
     * Suspends for 1000 ms before logging, so it must be called from a coroutine.
     */
    private suspend fun stopWatchAfterDelay() {
        kotlinx.coroutines.delay(1000L)
        getLogger().log { "stopWatch" }
    }

    /**
     * Inner class, so each receiver holds a reference to its enclosing watcher.
     */
    inner class InnerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            getLogger().log { "onReceive" }
            val action = intent.action
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == action) {
                // The extra may be absent, in which case "reason = null" is logged.
                val reason = intent.getStringExtra("reason")
                getLogger().log { "onReceive reason = $reason" }
            }
        }
    }

}
