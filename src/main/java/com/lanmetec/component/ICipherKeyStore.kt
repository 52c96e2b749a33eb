/*
 * Declares a lookup that turns one string value into a key string.
 */
package com.lanmetec.component

interface ICipherKeyStore {
  fun getKey(cvalue: String): String
}
