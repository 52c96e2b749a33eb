package com.lanmetec.ui.navigation

import com.lanmetec.component.AdWebLoader
import com.lanmetec.component.KoinTools

/**
 * `screen` reads screenLazy.value on every access instead of storing it.
 */
private val screenLazy = KoinTools.injectLog("NavigationDemoScreen")
val screen: AdWebLoader get() = screenLazy.value
