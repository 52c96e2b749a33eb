/*
 * Builds the banner start log message on demand, for log calls that take a lambda.
 */
package com.fennotix.domain.util

class BannerStartLog(private val place: String) : () -> String {
    override fun invoke() = "BannerAD showBanner start $place"

}
