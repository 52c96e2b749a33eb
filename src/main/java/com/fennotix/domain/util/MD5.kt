@file:JvmName("MD5UtilKt")

package com.fennotix.domain.util

/**
 * 获得32位MD5加密
 */
fun String.MD5_32() = MD5Util(this).S32()

/**
 * 获得16位MD5加密
 */
fun String.MD5_16() = MD5Util(this).S16()
