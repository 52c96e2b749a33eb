/*
 * Names the distribution channels that the build's channel string is compared against.
 */
package com.fennotix.domain.util

enum class Channel {
    MIUI,
    OPPO,
    VIVO,
    TAOBAO,
    BAIDU,
    GOOGLE,
    HUAWEI,
    QQ;

}
