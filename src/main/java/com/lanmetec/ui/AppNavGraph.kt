/*
 * Reads string arguments from a navigation back-stack entry, URL-decoding them as UTF-8 by
 * default.
 */
package com.lanmetec.ui

import androidx.navigation.NavBackStackEntry
import java.net.URLDecoder

fun NavBackStackEntry.param(): String {
    return argument("param_keyword", true)
}

fun NavBackStackEntry.argument(key: String, needDecode: Boolean = true): String {
    // A missing bundle or key gives an empty string, and URLDecoder also turns any '+' into a
    // space.
    return (arguments?.getString(key) ?: "").let {
        if (needDecode) URLDecoder.decode(it, "utf-8") else it
    }
}
