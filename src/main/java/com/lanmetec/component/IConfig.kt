/*
 * Declares a readable and writable data language string and a read-only UUID string.
 */
package com.lanmetec.component

interface IConfig {
  var dataLanguage: String
  val UUID: String
}
