/*
 * Private registry pairing LinearLayout views with display counters; joinDisplayCounts renders the
 * counts with a trailing comma each, so counts 1 and 3 give "1,3,".
 */
package com.lanmetec.ui.componets.ad

import android.widget.LinearLayout

/**
 * 计时器广告使用的View注册
 */
private object TimerAdRegistry {
    private val timerAdViews = ArrayList<TimerAdView>()

    fun List<TimerAdView>.joinDisplayCounts(): String {
        var count = ""
        for (item in this) {
            count += "${item.displayCount},"
        }
        return count
    }

    data class TimerAdView(
        var view: LinearLayout,
        var displayCount: Int = 0
    )
}
