// Stand-in for the Umeng analytics SDK (com.umeng), a service with no server here: events go to
// the log and are kept in `events`, where a test can read them.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    /** Every event sent, as (event id, content), oldest first. */
    val events = ArrayList<Pair<String, String>>()

    fun onEvent(context: Context, eventId: String, content: String) {
        Log.i("MobclickAgent", "$eventId = $content")
        events.add(eventId to content)
    }
}
