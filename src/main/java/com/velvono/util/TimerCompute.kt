/*
 * Logs its start and end times and the difference between them through a file-wide logger tagged
 * TimerCompute.
 */
package com.velvono.util

import com.lanmetec.component.KoinTools

private val logger by KoinTools.injectLog("TimerCompute")

class TimerCompute {
    private var startTime: Long = 0L
    private var endTime: Long = 0L

    fun log() {
        logger.log {
            "TimerCompute $startTime - $endTime = ${endTime - startTime}"
        }
    }
}
