/*
 * Keeps one shared pool of centered LinearLayout containers and hands them out. get prefers a
 * pooled view with no parent, choosing the one displayed the fewest times and bumping its count.
 * Otherwise it creates a view, adds it to the pool and trims the pool back to five.
 */
package com.lanmetec.ui.componets.ad

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

internal object AndroidAdViewCachedMgr {
    data class TimerAdView(
        val view: LinearLayout,
        var displayCount: Int = 0
    )

    private val mViews: ArrayList<TimerAdView> = ArrayList()
    /**
     * Joins display counts with trailing commas, e.g. counts 2,0,1 give "2,0,1,".
     */
    fun List<TimerAdView>.log(): String {
        var result = ""
        for (i in this) {
            result += "${i.displayCount},"
        }
        return result
    }

    /**
     * Returns pooled entries not attached to any parent, so they are free to reuse.
     */
    private fun fairViews(): ArrayList<TimerAdView> {
        val ret = ArrayList<TimerAdView>()
        for (i in mViews) {
            if (i.view.parent != null) continue
            ret += i
        }
        return ret
    }

    fun get(context: Context, cachedOnly: Boolean): LinearLayout? {
        var ret: LinearLayout? = null
        if (cachedOnly) {
            val views = fairViews()
            if (views.isNotEmpty()) {
                // sortedBy is stable, so ties keep pool order; counts 2,0,0 pick the first 0.
                val fairViews = views.sortedBy { it.displayCount }
                val view = fairViews.first()
                val message = { "AndroidAdViewCachedMgr ${fairViews.log()} " }
                adLogger.d(message)
                adLogger.d { "AndroidAdViewCachedMgr cached ${views.size} allViews=${mViews.size} displayCount=${view.displayCount}" }
                view.displayCount++
                ret = view.view
            }
        }
        // Reached when cachedOnly is false or every pooled view is attached.
        if (ret == null) {
            ret = LinearLayout(context)
            adLogger.d { "AndroidAdViewCachedMgr new" }

            ret.gravity = Gravity.CENTER
            mViews += TimerAdView(ret)
            // keep at most 5 cached views, dropping the most displayed one
            if (mViews.size > 5) {
                // For counts 3,1,0,2,0 plus the new 0, sorting gives 3,2,1,0,0,0 and removes the
                // 3. The dropped view may still be attached elsewhere.
                mViews.sortByDescending { it.displayCount }
                mViews.removeAt(0)
            }
        }
        return ret
    }
}
