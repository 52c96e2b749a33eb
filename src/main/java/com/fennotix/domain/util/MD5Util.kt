/*
 * Computes the MD5 digest of a string's UTF-8 bytes once at construction and keeps it as 32
 * lowercase hex characters and as the 16-character middle slice; if hashing throws, both stay
 * empty.
 */
package com.fennotix.domain.util

import java.security.MessageDigest

class MD5Util(sourceStr: String) {
    private var MD5_32 = "" //声明32位MD5加密后字符串
    private var MD5_16 = "" //声明16位MD5加密后字符串

    init {
        try {
            val md = MessageDigest.getInstance("MD5")
            val encoder = sourceStr.toByteArray(Charsets.UTF_8)
            md.update(encoder)
            val tempBytes = md.digest()
            val stringBuffer = StringBuffer("")
            for (item in tempBytes) {
                var i = item.toInt()
                // Bytes are signed, so negatives shift into 0..255 and values under 16 get a
                // leading zero: byte -1 becomes ff, 10 becomes 0a.
                if (i < 0) {
                    i += 256
                }
                if (i < 16) {
                    stringBuffer.append("0")
                }
                stringBuffer.append(Integer.toHexString(i))
                //将整型转化为16进制表示形式的字符串
            }
            MD5_32 = stringBuffer.toString()
            MD5_16 = stringBuffer.toString().substring(8, 24)
        } catch (e: Throwable) {
        }
    }

    /**
     * 获得32位MD5加密
     */
    fun S32(): String {
        return MD5_32
    }


    /**
     * 获得16位MD5加密
     */
    fun S16(): String {
        return MD5_16
    }
}
