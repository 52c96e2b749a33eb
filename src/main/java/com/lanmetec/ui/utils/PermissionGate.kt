/*
 * Gates a screen behind runtime permissions and attaches lifecycle callbacks. getAllPermissions
 * lists the manifest's dangerous permissions. permissionGate checks which of the given permissions
 * are missing and keeps that list and two flags in remembered holders shared with
 * PermissionHintContent and the request's result callback. It then shows the content, the welcome
 * hint, or the content with a system request launched over it. lifecycleEffect adds one observer
 * per lifecycle owner and removes it when the owner changes or the caller leaves composition.
 */
package com.lanmetec.ui.utils

import android.content.pm.PackageManager
import android.content.pm.PermissionInfo
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.fennotix.domain.util.mApp
import com.fennotix.domain.util.runThenFreeze
import com.lanmetec.component.KoinTools
import kotlin.jvm.internal.Ref

internal val logger by KoinTools.injectLog("permission")

/**
 * The dangerous permissions that the manifest requests: the ones the user has to grant.
 */
fun getAllPermissions(): Array<String> {
    val pm = mApp.packageManager
    // An app that requests no permissions gives an empty array.
    val requested = pm.getPackageInfo(mApp.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: emptyArray()
    // getPermissionInfo throws for a name the system does not know. runCatching turns that into
    // false, so the name is dropped.
    return requested.filter { permission ->
        runCatching { pm.getPermissionInfo(permission, 0).protection == PermissionInfo.PROTECTION_DANGEROUS }.getOrDefault(false)
    }.toTypedArray()
}

/**
 * Shows content once every permission is granted. Otherwise, at most once every freezeSeconds, it
 * asks for them: with a welcome screen, the full-screen hint (grant, ignore, cancel) stands in
 * front of the content; without, Android's request is launched over it.
 */
@Composable
fun permissionGate(
    freezeSeconds: Long,
    hasWelcomeScreen: Boolean,
    permissions: Array<String>,
    content: @Composable () -> Unit
) {
    logger.log(RedrawMessage)
    val context = LocalContext.current
    // Checked against the system on every call, so it reflects grants made since the last check.
    fun missing() = permissions.filter {
        ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
    }
    // The Ref holders are remembered so the hint and the result callback can swap their contents.
    // Replacing an element does not recompose; only changes to the state values inside do.
    val required = remember { Ref.ObjectRef<ArrayList<String>>().apply { element = ArrayList(missing()) } }
    val ignorePermissionGrant = remember { Ref.ObjectRef<androidx.compose.runtime.MutableState<Boolean>>().apply { element = mutableStateOf(false) } }
    val showSetting = remember { Ref.ObjectRef<androidx.compose.runtime.MutableState<Boolean>>().apply { element = mutableStateOf(false) } }
    // Decided at first composition and changed only by the result callback, so a grant made
    // elsewhere is not seen until that callback runs.
    val granted = remember { mutableStateOf(required.element.isEmpty()) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        required.element = ArrayList(missing())
        granted.value = required.element.isEmpty()
        // Asked and still refused: Android will not ask again, so the hint offers the settings page.
        showSetting.element.value = !granted.value
    }
    // Remembered, so runThenFreeze is called once while this gate stays composed. asking is true
    // only when it returns true.
    val asking = remember { runThenFreeze("permissionGate", freezeSeconds) { true } == true }
    when {
        // The content comes first when access is granted, when the user chose to ignore the
        // request, or when the gate is not asking this time.
        granted.value || ignorePermissionGrant.element.value || !asking -> content()
        hasWelcomeScreen -> HintContentWrapper {
            PermissionHintContent(launcher, permissions, true, required, context, ignorePermissionGrant, showSetting).invoke()
        }.invoke()
        else -> {
            // Keyed on Unit, so the request is launched once when this branch enters composition,
            // with the content drawn underneath.
            LaunchedEffect(Unit) { LaunchPermissions(launcher, permissions).invoke() }
            content()
        }
    }
}

/** Runs the actions when the screen's lifecycle resumes and pauses. */
@Composable
fun PermissionEffect(onResumeAction: () -> Unit, onPauseAction: () -> Unit) =
    lifecycleEffect(Lifecycle.Event.ON_RESUME to onResumeAction, Lifecycle.Event.ON_PAUSE to onPauseAction)

/** Runs the actions when the screen's lifecycle starts and stops. */
@Composable
fun onStartAndOnStop(onStart: () -> Unit, onStop: () -> Unit) =
    lifecycleEffect(Lifecycle.Event.ON_START to onStart, Lifecycle.Event.ON_STOP to { LogOnStop(); onStop() })

@Composable
private fun lifecycleEffect(vararg actions: Pair<Lifecycle.Event, () -> Unit>) {
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner) {
        // Every pair whose event matches runs, in the order given, so one event can trigger
        // several actions.
        val observer = LifecycleEventObserver { _, event -> actions.forEach { (on, action) -> if (on == event) action() } }
        owner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops actions from firing after the caller leaves
        // composition or the owner changes.
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}
