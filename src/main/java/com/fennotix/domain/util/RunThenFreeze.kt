package com.fennotix.domain.util

import com.lanmetec.component.KoinTools
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shared store for every timestamp and counter in this file, injected lazily on first use.
 */
val storage by KoinTools.instance.injectPreferencesMgr()
val logger by KoinTools.log("runThenFreeze")

/**
 * Both gaps are in seconds: 5 * 60 = 300 here and 24 * 60 * 60 = 86400 below.
 */
internal val shortGap = 5 * 60L
private val longGap = 24 * 60L * 60

private fun freezeKey(inKey: String) = "runThenFreeze_$inKey"

// True until durationSeconds have passed since the first call for inKey.
fun isEnabledAfter(inKey: String, durationSeconds: Long): Boolean {
    var result = true
    // The block only runs, setting false, while still inside the window, so the result becomes
    // true once durationSeconds have passed since the first call.
    runInDuration(inKey, durationSeconds, { result = false })
    return result
}

/**
 * Seconds since the last runThenFreeze run for inKey. If it never ran or was reset, the stored 0
 * makes this the seconds since the epoch.
 */
fun getFreezeDuration(inKey: String): Long {
    val lastSuccessfulTime = storage.getLong(freezeKey(inKey), 0)
    val duration = (System.currentTimeMillis() - lastSuccessfulTime) / 1000

    logger { "getFreezeDuration $inKey=$duration" }
    return duration
}

// Runs block only while fewer than duration seconds have passed since the first call for inKey.
fun <R> runInDuration(inKey: String, duration: Long, block: () -> R): R? {
    val key = "runInDuration_$inKey"
    // The start time is written once, on the first call, and never overwritten, so the window does
    // not slide.
    var lastSuccessfulTime = storage.getLong(key, -1L)

    if (lastSuccessfulTime < 0) {
        lastSuccessfulTime = System.currentTimeMillis()
        storage.putLong(key, lastSuccessfulTime)
    }

    val runGap = (System.currentTimeMillis() - lastSuccessfulTime) / 1000
    return if (runGap < duration) {
        logger { "[$key] succeed             case((runGap$runGap) < $duration)" }
        block()
    } else {
        logger { "[$key] _failed             case((runGap$runGap) > $duration)" }
        null
    }
}


// Runs block unless it already ran within the last freezeSecond seconds; block gets the run count.
@OptIn(ExperimentalContracts::class)
internal inline fun <R> runThenFreeze(inKey: String, freezeSecond: Long, block: (Int) -> R): R? {
    // Lets callers assign captured vals inside block.
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }
    val key = freezeKey(inKey)
    val countKey = "runThenFreezeCount_$inKey"
    // A zero or negative freeze never blocks.
    if (freezeSecond <= 0) {
        logger { "[$key] succeed             case((freezeSecond=$freezeSecond) <=0)" }
    } else {
        val lastSuccessfulTime = storage.getLong(key, 0)
        val runGap = (System.currentTimeMillis() - lastSuccessfulTime) / 1000
        // The boundary blocks too: a gap equal to freezeSecond still returns null. With an unset
        // key of 0, the first call always runs.
        if (runGap <= freezeSecond) {
            logger { "[$key] _failed             case((runGap$runGap) < $freezeSecond)" }
            return null
        }
        logger { "[$key] succeed             case((runGap$runGap) > $freezeSecond)" }
    }

    // Time and count are saved before block runs, so a throwing block still counts and freezes.
    storage.putLong(key, System.currentTimeMillis())
    // The first run passes 0 to block.
    val newCount = storage.getInt(countKey, -1) + 1
    storage.putInt(countKey, newCount)
    return block(newCount)
}

internal fun resetFreeze(inKey: String) {
    // Makes the next runThenFreeze call run. The run count is kept.
    storage.putLong(freezeKey(inKey), 0)
}

fun isEnabledAfterHour(hours: Int): Boolean {
    // Each hours value gets its own window, e.g. 2 gives 7200 seconds.
    val key = "enabledAfterHour$hours"
    return isEnabledAfter(key, hours * 60L * 60)
}

fun isEnabledAfterLongTime(inKey: String = "enabledAfterLongTime") = isEnabledAfter(inKey, longGap)

fun isEnabledAfterShortTime(inKey: String = "enabledAfterShortTime") = isEnabledAfter(inKey, shortGap)

/** True once the app has been in use for the short gap; prompts such as the five-star button wait for it. */
fun isFrozen(): Boolean = isEnabledAfterShortTime()

// Polls requirement every gap millis until it holds or waitTimeMillis has elapsed, then calls run on the main thread.
fun runWhile(waitTimeMillis: Long, gap: Long, requirement: (totalTimeCostMillis: Long) -> Boolean, run: (Boolean, Long) -> Unit) {
    // Runs in GlobalScope, so it is not cancelled with any caller's lifecycle.
    GlobalScope.launch {
        var canRunFlag = false
        var totalTimeCost: Long = 0
        do {
            // The first check happens at 0 before any delay.
            if (requirement(totalTimeCost)) {
                canRunFlag = true
                break
            }
            delay(gap)
            // Only the delays are counted, not time spent in requirement. With wait 1000 and gap
            // 300, checks happen at 0, 300, 600 and 900, then run gets false and 1200.
            totalTimeCost += gap
        } while (totalTimeCost < waitTimeMillis)
        withContext(Dispatchers.Main) {
            logger {
                "runWhile invoke $waitTimeMillis gap=$gap totalTimeCost=$totalTimeCost requirement = $canRunFlag"
            }
            run(canRunFlag, totalTimeCost)
        }
    }
}
