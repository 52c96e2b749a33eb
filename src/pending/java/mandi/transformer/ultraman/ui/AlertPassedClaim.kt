/*
 * Click handler that runs onClose first, then opens the profile for role, then calls ad.showGapCp
 * with AlertPassedNoOp as the callback.
 */
package mandi.transformer.ultraman.ui

import com.fennotix.wiki.data.wiki.Role
import com.lanmetec.ui.AppDestinations

private class AlertPassedClaim(
    private val onClose: () -> Unit,
    private val role: Role,
) : () -> Unit {
    override fun invoke() {
        onClose()
        AppDestinations.toProfile(role)
        ad.showGapCp("收下", 5, AlertPassedNoOp)
    }
}
