package com.lanmetec.component

import android.content.Intent
import android.net.Uri
import com.fennotix.domain.util.mApp

/**
 * Asks Android which apps can take an intent.
 */
object IntentTools {

    /** True when some installed app handles the URL. */
    fun canHandleUrl(url: String): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(mApp.packageManager) != null

    fun canOpenPinduoduo(): Boolean = canHandleUrl("pinduoduo://com.xunmeng.pinduoduo")

    fun canOpenWeixin(): Boolean = canHandleUrl("weixin://")
}
