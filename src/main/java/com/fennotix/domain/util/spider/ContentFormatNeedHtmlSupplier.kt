/*
 * Wraps one string as a no-argument function, for APIs that take a supplier lambda.
 */
package com.fennotix.domain.util.spider

/**
 * Supplies the string captured at construction, unchanged on every call.
 */
private class ContentFormatNeedHtmlSupplier(
    private val value: String
) : () -> String {
    override fun invoke(): String {
        return value
    }
}
