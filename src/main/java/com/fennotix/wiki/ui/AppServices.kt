/*
 * Shared app-wide objects: the debug logger the view model writes to, one view model instance, and
 * a navigator.
 */
package com.fennotix.wiki.ui

import com.lanmetec.component.KoinTools

object AppServices {

    internal val mainActivity by KoinTools.injectLog("AppMainActivity")
    /**
     * Created directly rather than through a ViewModelProvider, so every caller gets this same
     * instance.
     */
    val mainViewModel = MainScreenViewModelImpl()
    val navigator by KoinTools.injectAd()

}
