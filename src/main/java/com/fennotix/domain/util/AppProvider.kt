/*
 * Gives the injected Application, the shared key-value storage and a lazily created logger tagged
 * fennotix, each under shorter aliases.
 */
package com.fennotix.domain.util

import android.app.Application
import com.lanmetec.component.ILog
import com.lanmetec.component.KoinTools

val application: Application by KoinTools.instance.injectApplication()

val mApp: Application get() = application

private val loggerLazy = KoinTools.injectLog("fennotix")

fun getLogger(): ILog = loggerLazy.value

fun getStorage(): KeyValueStore = storage

val mSp: KeyValueStore get() = storage
