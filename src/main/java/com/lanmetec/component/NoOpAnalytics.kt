/*
 * Implements Analytics with no effect: each call does nothing, and getRemoteConfigValue always
 * returns the default the caller passes in.
 */
package com.lanmetec.component

import android.app.Application
import analytics.Analytics
import java.util.HashMap

class NoOpAnalytics : Analytics {
    override fun updateParams(params: HashMap<String, String>) {

    }

    override fun preInitApplication(application: Application) {

    }

    override fun onEvent(event_id: String, content: String) {

    }

    override fun getRemoteConfigValue(configeName: String, default: String): String {
        return default
    }

    override fun init() {

    }
}
