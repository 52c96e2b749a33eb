/*
 * Routes file-upload requests from web pages to an activity-result launcher. It stores the
 * WebView's callback in shared state and opens the picker, and LauncherResultHandler later
 * delivers the chosen file to that callback.
 */
package com.fennotix.wiki.ui.wiki

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher

class FileChooserClient(private val launcher: ManagedActivityResultLauncher<String, Uri?>) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri?>?>,
        fileChooserParams: FileChooserParams,
    ): Boolean {
        setFilePathCallback(filePathCallback)
        launchPicker(launcher)
        // Returning true tells the WebView the app owns the chooser and will invoke the callback.
        return true
    }
}
