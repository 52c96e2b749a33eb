/*
 * Contract for turning an encoded string back into plain text.
 */
package com.fennotix.domain.util

interface StringDecoder {
    fun decode(encoded: String): String
}
