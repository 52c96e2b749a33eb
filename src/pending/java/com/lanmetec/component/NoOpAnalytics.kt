package com.lanmetec.component

import android.app.Application
import analytics.Analytics
import java.util.HashMap

class NoOpAnalytics : Analytics {
    override fun setParams(hashMap: HashMap<String, String>) {

    }

    override fun attach(application: Application) {

    }

    override fun trackEvent(eventID: String, content: String) {

    }

    /**
     * Returns the supplied default unchanged, so callers always get their fallback value.
     */
    override fun getConfigValue(key: String, value: String): String {
        return value
    }

    override fun init() {

    }
}
