/*
 * Default IConfig: setting the language discards it, and both getters return empty strings.
 */
package com.lanmetec.component

class DefConfig : IConfig {
  override var dataLanguage: String
    get() = ""
    set(language) {}
  override val UUID: String
    get() = ""
}
