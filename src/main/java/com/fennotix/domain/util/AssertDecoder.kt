package com.fennotix.domain.util

/**
 * Turns an encoded string back into its plain text form.
 */
interface AssertDecoder {
    fun decode(encode: String): String
}
