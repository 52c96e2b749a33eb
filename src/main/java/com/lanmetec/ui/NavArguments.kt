/*
 * Extension helpers read string arguments from a navigation back-stack entry, optionally
 * URL-decoding them as UTF-8.
 */
package com.lanmetec.ui

import androidx.navigation.NavBackStackEntry
import java.net.URLDecoder

fun NavBackStackEntry.getStringArgument(key: String, decode: Boolean): String {
    // A missing bundle or key yields an empty string.
    var value = arguments?.getString(key) ?: ""
    if (decode) {
        value = URLDecoder.decode(value, "utf-8")
    }
    return value
}

fun NavBackStackEntry.getParamKeyword(): String {
    return getStringArgument("param_keyword", true)
}
