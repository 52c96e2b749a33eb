/*
 * WebViewClient for the feedback page. It copies back-navigability into shared Compose state on
 * each loaded resource and relabels a tab through JavaScript when a new-post URL loads. After the
 * embedded page finishes loading, it hands PageFinishedJsAction to runThenFreeze. Navigation is
 * filtered in a fixed order: blank URLs, then post and profile pages while the nickname is empty,
 * then post URLs captured into postUrlState, then non-http schemes sent out as intents. The
 * request-based overload funnels into the string overload, so both paths follow the same rules.
 */
package com.fennotix.wiki.ui.wiki

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import com.fennotix.domain.util.runThenFreeze
import com.lanmetec.component.IntentTools
import kotlin.jvm.internal.Ref

class FeedbackWebViewClient(
    private val webRef: Ref.ObjectRef<WebView>,
    private val canGoBackState: Ref.ObjectRef<MutableState<Boolean>>,
    private val shareWebRef: Ref.ObjectRef<WebView>,
    private val submittedState: Ref.ObjectRef<MutableState<Boolean>>,
    private val activityRef: Ref.ObjectRef<Activity>,
    private val postUrlState: MutableState<String>?,
    ) : WebViewClient() {
    /**
     * URL 含 "post" 时记录到 postUrlState 并拦截加载
     */
    fun handlePostUrl(url: String): Boolean {
        // With no state holder, post URLs are not intercepted and load normally. With one, a URL
        // containing "post", such as one ending in /post/42, is stored and the load is cancelled.
        if (postUrlState == null) return false
        if (!url.contains("post")) return false

        postUrlState.value = url

        return true
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        getLogger().log(LoadResourceCanGoBackLog(view, url))
        // Resources carrying this channel parameter return early, so they neither update canGoBack
        // nor trigger the relabel script.
        if (url?.contains("channel=wx_subscribe_one_time_txc") == true) return

        // A null view counts as unable to go back.
        canGoBackState.element.value = view?.canGoBack() == true

        // 当进入帖子详情页面时，改变按钮文案
        if (isNewPostUrl(url)) {
            getLogger().log(ChangeButtonTextLog)
            // Sets the inner HTML of the first element with class i-want-tab__item in the shared
            // WebView. If that reference is empty, the safe call skips it.
            shareWebRef.element?.evaluateJavascript("javascript:document.getElementsByClassName(\"i-want-tab__item\")[0].innerHTML = \"分享\"", null)
        }

        super.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        getLogger().log(PageFinishedLog(url))
        // Exact string equality, so a trailing slash or a query string on this URL does not match.
        if (url == "https://support.qq.com/embed/phone/" + FeedbackUserData.productID) {
            runThenFreeze("on_feedback_page_finished", 5, PageFinishedJsAction(webRef, url))
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Null or blank URLs are consumed, so the WebView loads nothing.
        if (url.isNullOrBlank()) return true

        // 未输入昵称时，拦截帖子详情页面和个人资料页面
        if (FeedbackUserData.isNicknameEmpty) {
            if (isNewPostUrl(url) || isProfileUrl(url)) {
                // The flag is the only outward signal. Returning true keeps the page from opening
                // until a nickname exists.
                submittedState.element.value = true
                return true
            }
        }

        // 检查是否为帖子链接
        if (handlePostUrl(url)) {
            return true
        }

        getLogger().log(OverrideUrlLog(url))
        // Any scheme not starting with "http", for example mailto:, is handed to the system. Both
        // http and https fall through to the default.
        if (!url.startsWith("http")) {
            getLogger().log(NewIntentLog)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The activity starts only when the intent resolves to an app label. The method
            // returns true either way, so the WebView never tries to load the custom scheme
            // itself.
            val label = IntentTools.instance.resolveAppLabelAndIcon(intent)
            if (label != null) {
                activityRef.element?.startActivity(intent)
            }
            return true
        } else {
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        getLogger().log(OverrideRequestLog(request))
        // A null request becomes a null URL, which the string overload consumes by returning true.
        return shouldOverrideUrlLoading(view, request?.url?.toString())
            || super.shouldOverrideUrlLoading(view, request)
    }
}
