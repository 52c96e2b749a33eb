/*
 * Returns true for every integer passed in, so any permission request is approved.
 */
package com.lanmetec.ui.utils

val CanRequestPermission:(Int)->Boolean = { true }
