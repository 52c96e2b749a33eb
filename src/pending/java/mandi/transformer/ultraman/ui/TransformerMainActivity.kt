package mandi.transformer.ultraman.ui

import com.fennotix.domain.util.PreferencesMgr
import com.lanmetec.common.utils.ciper.IAnalysis
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools

/**
 * Top-level, so every file in this package logs under this tag.
 */
val mL: ILog by KoinTools.injectLog("PokeMainActivity")

val mAnalysis: IAnalysis by KoinTools.injectAnalysis()

val mConfig: PreferencesMgr by KoinTools.injectPreferencesMgr()
