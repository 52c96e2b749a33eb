/*
 * Copies a string to the system clipboard as plain text and logs it. By default it also shows a
 * short toast that includes the copied value.
 */
package com.fennotix.domain.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

fun copyToClipboard(context: Context, value: String, showToast: Boolean = true) {
    getLogger().log { "copyToClipboard $value" }
    val systemService: ClipboardManager =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val newPlainText: ClipData = ClipData.newPlainText("text", value)
    systemService.setPrimaryClip(newPlainText)
    if (showToast) Toast.makeText(context, "$value 复制成功", Toast.LENGTH_SHORT).show()
}
