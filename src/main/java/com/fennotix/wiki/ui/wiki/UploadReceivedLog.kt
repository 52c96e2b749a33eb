/*
 * Supplies, as a function, the log message for a received upload URI, which may be null.
 */
package com.fennotix.wiki.ui.wiki

import android.net.Uri

class UploadReceivedLog(
    private val uri: Uri?,
) : () -> String {
    override operator fun invoke(): String = "uploadMessage?.onReceiveValue($uri)"
}
