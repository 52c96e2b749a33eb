/*
 * Computes the MD5 digest of a string once, at construction, as lowercase hex: fullHash holds all
 * 32 characters and shortHash holds the middle 16.
 */
package com.fennotix.domain.util

import java.security.MessageDigest

class Md5Hasher(sourceStr: String) {

    var fullHash: String = ""
        private set
    var shortHash: String = ""
        private set

    init {
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(sourceStr.toByteArray())
            val b = md.digest()
            var i: Int
            val buf = StringBuffer("")
            for (offset in b.indices) {
                i = b[offset].toInt()
                // Bytes are signed, so -1 becomes 255 and prints as ff; values below 16 get a
                // leading zero, so 10 prints as 0a.
                if (i < 0) {
                    i += 256
                }
                if (i < 16) {
                    buf.append("0")
                }
                buf.append(Integer.toHexString(i))
            }
            fullHash = buf.toString()
            shortHash = fullHash.substring(8, 24)
        } catch (e: Throwable) {
        }
    }
}
