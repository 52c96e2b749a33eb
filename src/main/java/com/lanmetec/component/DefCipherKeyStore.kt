/*
 * Default key store that logs each call and returns an empty string for every input.
 */
package com.lanmetec.component

private val mL: ILog by KoinTools.injectLog("component")

class DefCipherKeyStore : ICipherKeyStore {
  override fun getKey(cvalue: String): String {
    mL.d { "getKey 'default'" }
    return ""
  }
}
