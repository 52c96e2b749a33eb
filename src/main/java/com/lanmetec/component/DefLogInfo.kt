/*
 * Writes the message at info level under the DefLOG's tag, ignoring its enabled check.
 */
package com.lanmetec.component

import android.util.Log

internal class DefLogInfo(private val log: DefLOG,
                          private val msg: () -> String?): () -> Unit {
    override fun invoke() {
        Log.i(log.getTag(), msg() ?: "")
    }

}
