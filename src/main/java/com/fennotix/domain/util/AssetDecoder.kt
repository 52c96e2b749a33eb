/*
 * A single-method contract, implemented by ZIPAssetDecoder.
 */
package com.fennotix.domain.util

/**
 * Turns an encoded string back into its plain text form.
 */
interface AssetDecoder {
    fun decode(encode: String): String
}
