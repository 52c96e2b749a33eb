/*
 * Wraps intent resolution and launching against the app's PackageManager, reached through mApp.
 * The URL helpers first check that some app resolves a view intent. They then launch through
 * startActivity, which falls back to the Application when no activity is given.
 */
package com.lanmetec.component

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.fennotix.domain.util.mApp

/**
 * Asks Android which apps can take an intent.
 */
object IntentTools {
    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance: IntentTools get() = this

    /** The label of the app that would take the intent, or null when none would. */
    fun resolveAppLabelAndIcon(intent: Intent): CharSequence? =
        intent.resolveActivityInfo(mApp.packageManager, 0)?.loadLabel(mApp.packageManager)

    fun startActivity(activity: Activity?, intent: Intent) {
        // Without an activity, the launch goes through the Application context, which needs
        // FLAG_ACTIVITY_NEW_TASK. runCatching drops any failure, such as
        // ActivityNotFoundException, without reporting it.
        runCatching { (activity ?: mApp).startActivity(if (activity == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) else intent) }
    }

    /** Opens the URL in the app that handles it, if one does. */
    fun startIntentUrl(activity: Activity?, url: String) {
        // When no app handles the URL, nothing happens and no error is reported.
        if (canHandleUrl(url)) startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /** The store page of the app with the given id. */
    fun openGooglePlay(context: Context, appId: String) {
        // No resolve check runs here. A failed launch is swallowed inside startActivity.
        startActivity(context.getActivity(), Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
    }

    /** True when some installed app handles the URL. */
    fun canHandleUrl(url: String): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(mApp.packageManager) != null

    /**
     * Tests a fixed custom URL scheme; true only when an installed app resolves it.
     */
    fun canOpenPinduoduo(): Boolean = canHandleUrl("pinduoduo://com.xunmeng.pinduoduo")

    /**
     * Same check as above, for another fixed scheme.
     */
    fun canOpenWeixin(): Boolean = canHandleUrl("weixin://")

    /** The app's page in the phone's app store. */
    fun openMarket(context: Context) = openGooglePlay(context, context.packageName)

    /** The system settings page of this app, where its permissions are granted. */
    fun openAppSettings(context: Context) {
        // Calls context.startActivity directly, outside runCatching, so a failure here throws.
        // NEW_TASK lets a non-activity context start the settings page.
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
