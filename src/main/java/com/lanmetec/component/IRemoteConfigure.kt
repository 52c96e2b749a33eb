/*
 * Declares suspending init, fetch and decode steps for remote configuration strings.
 */
package com.lanmetec.component

interface IRemoteConfigure {
  suspend fun fetchConfigure(cacheDuration: Long): String
  suspend fun init(id: String, key: String): IRemoteConfigure

  suspend fun decode(response: String): String
}
