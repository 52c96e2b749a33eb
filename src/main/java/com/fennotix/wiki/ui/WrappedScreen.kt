/*
 * Gates the app's content behind privacy consent and start-up work. Until the stored consent flag
 * is set, only the agreement page is shown. After that, the AdManager is initialised with the
 * Application, analytics init runs once, and permissionGate wraps the content. The services come
 * from Koin through delegates, so nothing is looked up before first use.
 */
package com.fennotix.wiki.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.lanmetec.component.KoinTools
import com.lanmetec.ui.docPrivateAgreeScreen
import com.lanmetec.ui.isDocPrivateAgreed
import com.lanmetec.ui.utils.permissionGate

/**
 * Each read goes through a KoinTools lookup in the Koin graph.
 */
private val analysis by KoinTools.injectAnalysis()
/**
 * Holds the AdManager; getPermissionManager below exposes it under that name.
 */
private val permissionManager by KoinTools.injectAd()
private val application by KoinTools.injectApplication()
/**
 * Lazy delegation runs init() a single time, on first access; later reads return the cached
 * result, so recompositions never re-initialise analysis.
 */
private val analysisInitOnce by lazy { getAnalysis().init() }

@Composable
internal fun WrappedScreen(permissions: Array<String>, content: @Composable () -> Unit) {
    AppServices.mainActivity.debug { "WrappedScreen START" }
    // remember keeps the agreement flag across recompositions; the state object is passed to the
    // agreement page so that page can flip it.
    val isDocAgreed = remember { mutableStateOf(isDocPrivateAgreed()) }
    // The state starts from the stored flag. docPrivateAgreeScreen writes both the store and this
    // state, so the switch to content happens in the same session.
    if (!isDocAgreed.value) {
        // 先显示隐私声明页面
        docPrivateAgreeScreen(isDocAgreed)
    } else {
        // Reached only after agreement, so nothing below starts before the user has accepted the
        // privacy page.
        getPermissionManager().initialize(getApplication())
        initAnalysis()
        // content is composed only inside permissionGate's block, after consent and the
        // initialisation calls above.
        permissionGate(360L, hasWelcomeScreen = true, permissions = permissions) {
            AppServices.mainActivity.debug { "WrappedScreen CONTENT INIT" }
            content()
        }
    }
}

/**
 * Reads the lazy value, so calling this on every recomposition costs nothing after the first call.
 */
internal fun initAnalysis() = analysisInitOnce

@JvmName("getPermissionManagerService")
internal fun getPermissionManager() = permissionManager

@JvmName("getAnalysisService")
internal fun getAnalysis() = analysis

@JvmName("getApplicationService")
internal fun getApplication() = application
