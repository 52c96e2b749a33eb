/*
 * Package-wide services obtained through KoinTools property delegates: a logger, an analytics
 * client and a key-value store.
 */
package mandi.transformer.ultraman.ui

import com.fennotix.domain.util.KeyValueStore
import analytics.Analytics
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools

/**
 * Top-level, so every file in this package logs under this tag.
 */
val mL: ILog by KoinTools.injectLog("PokeMainActivity")

val mAnalysis: Analytics by KoinTools.injectAnalysis()

val mConfig: KeyValueStore by KoinTools.injectPreferencesMgr()
