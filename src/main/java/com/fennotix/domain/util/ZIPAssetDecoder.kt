/*
 * An AssetDecoder that hands every encoded string unchanged to GZIPUtil.decode.
 */
package com.fennotix.domain.util

/**
 * Adds no handling of its own; whatever GZIPUtil.decode returns or throws passes through.
 */
class ZIPAssetDecoder : AssetDecoder {
    override fun decode(encode: String): String {
        return GZIPUtil.decode(encode)
    }
}
