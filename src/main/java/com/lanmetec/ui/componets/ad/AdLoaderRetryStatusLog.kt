/*
 * Builds a retry log line from place, the current retry count and the ad's loaded flag, reading
 * both only when invoked, so it shows state at logging time.
 */
package com.lanmetec.ui.componets.ad

import androidx.compose.runtime.MutableState
import com.lanmetec.component.BaseAD
import kotlin.jvm.internal.Ref

internal class AdLoaderRetryStatusLog(
    private val place: String,
    private val tryCount: Ref.ObjectRef<MutableState<Int>>,
    private val baseAD: BaseAD<*>
) : () -> String {
  override fun invoke(): String {
    return "adLoader Retry $place ${tryCount.element.value} result = ${baseAD.isLoaded}"
  }
}
