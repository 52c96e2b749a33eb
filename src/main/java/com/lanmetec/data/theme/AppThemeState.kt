/*
 * Holds a mutable dark-theme flag that starts false unless passed in.
 */
package com.lanmetec.data.theme

data class AppThemeState(var darkTheme:Boolean = false)
