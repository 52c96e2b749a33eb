/*
 * Builds a fixed demo list of RoleInfo entries, one per icon path.
 */
package com.fennotix.wiki.data.wiki

import androidx.compose.runtime.mutableStateOf

fun createDemoRoleInfo() : ArrayList<RoleInfo> {
    val icons = arrayListOf(
        "image/test.png",
        "image/test.png",
        "image/test.png",
        "image/test.png",
        "image/test.png",
        "image/test.png",
    )
    // The counter starts at zero and goes up before it is used, so the six icons yield ids "1"
    // through "6".
    var index = 0;
    val poster: ArrayList<RoleInfo> = arrayListOf()
    icons.forEach {
        index += 1
        // Each entry gets the counter string twice, a new false MutableState, its icon path, empty
        // collections and a short markup profile.
        poster.add(
            RoleInfo(
                index.toString(),
                index.toString(),
                mutableStateOf(false),
                it, listOf(),hashSetOf(),
                listOf(),
                listOf(),
                "我是奥特曼<br><bold>很厉害</bold>"
            )
        );
    }

    return poster;
}
