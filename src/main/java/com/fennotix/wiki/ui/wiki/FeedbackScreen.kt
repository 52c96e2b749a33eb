/*
 * Hosts the feedback web page in Compose. File-level variables hold the page's pending
 * file-chooser callbacks, one of each kind at a time, until the activity-result handler answers
 * them. FeedbackScreen keeps the second page's URL in a Ref-wrapped state and composes the page
 * content with it. FeedbackPage builds the main WebView once and stacks a second WebView over it
 * while newUrl is set. It also shows the avatar and nickname picker according to a flag shared
 * with the web client, and routes back presses to web history or the caller.
 */
package com.fennotix.wiki.ui.wiki

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools
import com.lanmetec.component.getActivity
import kotlin.jvm.internal.Ref

/**
 * Resolved from Koin on each access with the tag Feedback; the other feedback classes log through
 * getLogger().
 */
private val feedbackLogger by KoinTools.injectLog("Feedback")

internal fun getLogger(): ILog = feedbackLogger

/** The page's pending file choice, answered by LauncherResultHandler. */
private var filePathCallback: ValueCallback<Array<Uri?>?>? = null
/**
 * The single-Uri form of the chooser callback, kept alongside the array form.
 */
private var uploadMessage: ValueCallback<Uri?>? = null

fun getFilePathCallback() = filePathCallback

/**
 * Overwrites any callback already stored; the old one is not invoked here.
 */
fun setFilePathCallback(callback: ValueCallback<Array<Uri?>?>?) {
    filePathCallback = callback
}

fun getUploadMessage() = uploadMessage

/**
 * Same overwrite rule as setFilePathCallback.
 */
fun setUploadMessage(callback: ValueCallback<Uri?>?) {
    uploadMessage = callback
}

/** Opens the system picker for a picture. */
fun launchPicker(launcher: ManagedActivityResultLauncher<String, Uri?>) = launcher.launch("image/*")

/** A post's page: the one to share, and one that needs the user's nickname. */
fun isNewPostUrl(url: String?) = url?.contains("/post/") == true

/** The user's profile page, which needs the nickname too. */
fun isProfileUrl(url: String?) = url?.contains("/profile") == true

/** Route wiki_chat: the feedback page. */
@Composable
fun FeedbackScreen() {
    // remember keeps the same Ref and the same state across recompositions, so FeedbackPageContent
    // always receives one holder.
    val secondUrl = remember { Ref.ObjectRef<MutableState<String>>().apply { element = SecondUrlState() } }
    // invoke() composes the page content right here, inside this composable.
    FeedbackPageContent(secondUrl).invoke()
}

/**
 * The feedback page of wikiUrl in a web view. A post the page opens comes up as newUrl over it;
 * other schemes go to Android; the file chooser picks pictures. Pages that need the user first
 * ask for a nickname and an avatar, kept in feed_nickname and feed_avatar.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun FeedbackPage(wikiUrl: String, newUrl: MutableState<String>, onBackClick: () -> Unit) {
    // Logs on every recomposition of the page.
    getLogger().log(FeedbackRedrawLog)
    // Captured once: activityRef below is remembered, so later recompositions do not update it.
    val activity = LocalContext.current.getActivity()
    // Filled in by the WebView factory. The back handler and the avatar callback read it later,
    // when the view exists.
    val webRef = remember { Ref.ObjectRef<WebView>() }
    // Ref-wrapped so the web client, created once in the factory, and the back handler share one
    // state object.
    val canGoBack = remember { Ref.ObjectRef<MutableState<Boolean>>().apply { element = mutableStateOf(false) } }
    // Handed to the web client and read here for the picker; the Ref keeps both sides on the same
    // state.
    val needsUser = remember { Ref.ObjectRef<MutableState<Boolean>>().apply { element = mutableStateOf(false) } }
    val activityRef = remember { Ref.ObjectRef<Activity>().apply { element = activity } }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), LauncherResultHandler)
    Box(Modifier.fillMaxSize()) {
        // The factory runs once per view, so settings, clients and the first load are not repeated
        // on recomposition.
        AndroidView(factory = { context ->
            WebView(context).apply {
                // JavaScript and DOM storage are both turned on; SuppressLint silences the lint
                // warning about JavaScript.
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                // Stored before the client and loader are attached, so both can already reach the
                // view through webRef.
                webRef.element = this
                webViewClient = FeedbackWebViewClient(webRef, canGoBack, webRef, needsUser, activityRef, newUrl)
                // Gets the launcher so the page's file chooser can open the system picker.
                webChromeClient = FileChooserClient(launcher)
                // Loads wikiUrl into this view. The same loader runs again after user data is
                // saved.
                HomepageLoader(this, wikiUrl).invoke()
            }
        }, modifier = Modifier.fillMaxSize())
        // While newUrl holds a URL, a second full-size WebView covers the first, because later
        // children of a Box draw on top.
        if (newUrl.value.isNotBlank()) {
            // update runs on recomposition and loads only when the shown URL differs, so an
            // unchanged URL is not reloaded.
            AndroidView(factory = { context -> WebView(context) }, modifier = Modifier.fillMaxSize(), update = {
                if (it.url != newUrl.value) it.loadUrl(newUrl.value)
            })
        }
        // Gets the flag's value at this composition. On save, the avatar is stored first, then the
        // nickname.
        WikiPickAvatarScreen(needsUser.element) { avatar, nickname ->
            FeedbackUserData.avatarPref.update(avatar)
            FeedbackUserData.nicknamePref.update(nickname)
            // Reloads the home page so it picks up the stored user. If the view does not exist
            // yet, nothing happens.
            webRef.element?.let { HomepageLoader(it, wikiUrl).invoke() }
        }
    }
    // Only the main page with history goes back inside the WebView. A shown second page, or a page
    // without history, goes to onBackClick.
    BackHandler {
        val web = webRef.element
        // Example: with newUrl blank, canGoBack true and the view created, the main page steps
        // back one entry. With newUrl set, onBackClick runs instead; OnBackClickAction, for one,
        // clears such a URL.
        if (newUrl.value.isBlank() && canGoBack.element.value && web != null) {
            getLogger().log(GoBackLog)
            web.goBack()
        } else {
            onBackClick()
        }
    }
}
