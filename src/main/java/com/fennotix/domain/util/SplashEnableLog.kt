/*
 * Builds the ad-enable log line on demand and reads both refs at call time, so it shows their
 * values at that moment rather than at construction.
 */
package com.fennotix.domain.util

import kotlin.jvm.internal.Ref

class SplashEnableLog(
    private val result: Ref.BooleanRef,
    private val version: String,
    private val adConfig: Ref.ObjectRef<String>
) : () -> String {
    override fun invoke() =
        "adEnable=${result.element} version = $version adConfig=${adConfig.element}"

}
