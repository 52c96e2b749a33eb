package com.fennotix.domain.util

import android.app.Application
import com.lanmetec.component.KoinTools

/**
 * Resolved from Koin on first access.
 */
val application: Application by KoinTools.instance.injectApplication()
