/*
 * Formats a GroMore ad error as a log line with its code and message.
 */
package com.velvono.common.ad

import com.bytedance.msdk.api.AdError

fun AdError.describeError(msg: String): String {
    return "$msg:code=$code} msg=$message"
}
