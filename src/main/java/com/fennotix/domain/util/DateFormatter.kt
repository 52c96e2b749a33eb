/*
 * Formats epoch milliseconds as yyyy-MM-dd text in the device's default time zone.
 */
package com.fennotix.domain.util

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatter {

    fun formatDate(timeMillis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(timeMillis)
    }

}
