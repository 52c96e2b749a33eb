/*
 * runOrNull returns null without running block; isEnabledDefault always returns true.
 */
package com.fennotix.domain.util

inline fun <R> runOrNull(block: () -> R): R? = null

fun isDisabled() = false

fun isEnabledDefault() = !isDisabled()
