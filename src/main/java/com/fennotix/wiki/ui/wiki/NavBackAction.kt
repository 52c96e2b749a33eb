package com.fennotix.wiki.ui.wiki

import com.lanmetec.ui.navigation.NavHostControllerHolder

/**
 * Pops the navigation stack every time, unlike OnBackClickAction, which may only clear state.
 */
object NavBackAction : () -> Unit {
    override operator fun invoke() {
        NavHostControllerHolder.instance.navigateBack()
    }
}
