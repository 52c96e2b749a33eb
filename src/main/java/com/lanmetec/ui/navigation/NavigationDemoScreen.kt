/*
 * Declares a top-level logger, delegated to KoinTools.injectLog with its tag.
 */
package com.lanmetec.ui.navigation

import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools

val mL: ILog by KoinTools.injectLog("NavigationDemoScreen")
