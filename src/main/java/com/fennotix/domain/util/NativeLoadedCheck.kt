/*
 * Each call advances commonNative's rotation and reports whether the slot it returns is loaded;
 * the argument is ignored.
 */
package com.fennotix.domain.util

class NativeLoadedCheck() : (Long) -> Boolean {
    override fun invoke(p1: Long): Boolean {
        return AdConfigure.commonNative.getNextNative("place").isLoaded
    }

}
