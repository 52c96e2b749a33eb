/*
 * Builds Youku open-API request URLs with a lazily fetched client id and formats second counts as
 * mm:ss labels.
 */
package com.fennotix.wiki.ui.spiderImpl

import com.fennotix.wiki.ui.getAnalysis
import java.net.URLEncoder

/**
 * Looked up once, on first use, under the "youku_client_id" remote-config key.
 */
val clientID: String by lazy {
    getAnalysis().getRemoteConfigValue("youku_client_id", "YOUR_YOUKU_CLIENT_ID")
}

/**
 * 根据关键字，找符合关键字的视频链接地址
 */
fun buildSearchUrl(keyword: String): String = buildString {
    append("https://openapi.youku.com")
    append("/v2/searches/video/by_keyword.json")
    append("?client_id=${clientID}")
    // URLEncoder uses form encoding, so a space in the keyword becomes "+".
    append("&keyword=${URLEncoder.encode(keyword, "utf-8")}")
}

/**
 * 根据时长字段得到格式化的视频时长
 * @param durationStr 时长字段，格式为秒
 * @return 格式化后的时长 如：03:11
 */
fun formatDuration(durationStr: String, pre: String = "", end: String = ""): String {
    return try {
        val time = durationStr.toFloatOrNull() ?: return ""
        val minute = (time / 60).toInt()
        // E.g. "191.5" gives minute 3 and second 191 - 180 = 11, so "03:11"; minutes are not
        // capped, so 3725 gives "62:05", and non-numeric input returns "".
        val second = time.toInt() - minute * 60
        "$pre" +
                (if (minute < 10) "0" else "") + "$minute" +
                ":" +
                (if (second < 10) "0" else "") + "$second" +
                end
    } catch (e: Exception) {
        return ""
    }
}

fun buildUserVideosUrl(userID: String): String {
    return buildString {
        append("https://openapi.youku.com")
        append("/v2/videos/by_user.json")
        append("?client_id=${clientID}")
        append("&user_id=$userID")
        append("&orderby=published")
    }
}
