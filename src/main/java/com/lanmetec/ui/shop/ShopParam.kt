/*
 * Reads a stored string under a fixed key, with a caller-chosen default.
 */
package com.lanmetec.ui.shop

import com.fennotix.domain.util.getStorage

class ShopParam(private val paramKey: String) {
  fun getStringOrDefault(default: String = ""): String {
    return getStorage().getString(paramKey, default)
  }
}
