/*
 * Gives global access to an ad manager and a log, each read through the value of a holder obtained
 * from KoinTools; logger and adPresenter return the same object.
 */
package com.lanmetec.component

object AdManagerHolder {
    private val adManagerLazy = KoinTools.instance.injectAd()

    private val adPresenterLazy = KoinTools.instance.injectLog("mandi_ad")

    val adManager: AdManager get() = adManagerLazy.value

    val adPresenter: ILog get() = adPresenterLazy.value

    val logger: ILog get() = adPresenter
}
