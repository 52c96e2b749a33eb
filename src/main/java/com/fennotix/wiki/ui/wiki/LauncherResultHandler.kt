/*
 * Receives the picker result and forwards it to whichever upload callbacks are pending.
 */
package com.fennotix.wiki.ui.wiki

import android.net.Uri

object LauncherResultHandler : (Uri?) -> Unit {
    override operator fun invoke(uri: Uri?) {
        getLogger().log(UploadReceivedLog(uri))
        // On cancel, both callbacks receive null, which lets the page finish its pending upload
        // request.
        if (uri == null) {
            getFilePathCallback()?.onReceiveValue(null)
            getUploadMessage()?.onReceiveValue(null)
        } else {
            getFilePathCallback()?.onReceiveValue(arrayOf(uri))
            getUploadMessage()?.onReceiveValue(uri)
        }
        // Clearing both callbacks means each one is answered at most once.
        setFilePathCallback(null)
        setUploadMessage(null)
    }
}
