/*
 * Adapts GzipBase64Codec to StringDecoder; input that cannot be decoded gives an empty string.
 */
package com.fennotix.domain.util

class GzipBase64Decoder : StringDecoder {
    override fun decode(encode: String): String {
        return GzipBase64Codec.decodeBase64(encode)
    }
}
