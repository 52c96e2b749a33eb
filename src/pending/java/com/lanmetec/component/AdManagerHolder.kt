package com.lanmetec.component

/**
 * Resolved on the first read of value, then cached for later calls.
 */
private val adManagerLazy = KoinTools.instance.injectAd()

private val adPresenterLazy = KoinTools.instance.injectLog("mandi_ad")

fun getAdManager(): AdManager = adManagerLazy.value

fun getAdPresenter(): AdWebLoader = adPresenterLazy.value
