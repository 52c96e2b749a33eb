/*
 * View model that carries only a timeout in milliseconds, defaulting to 1800.
 */
package com.fennotix.wiki.ui

import androidx.lifecycle.ViewModel

class TimeoutViewModel(val timeoutMillis: Long = 1800L) : ViewModel()
