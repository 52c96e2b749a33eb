/*
 * Opens the system settings screen for this app using the application context.
 */
package mandi.transformer.ultraman.ui

import com.fennotix.domain.util.mApp
import com.lanmetec.component.IntentTools

internal object OpenAppSettingsAction : () -> Unit {
    override fun invoke() {
        IntentTools.openAppSettings(mApp.applicationContext)
    }
}
