/*
 * Helpers that pick a block to run from BuildConfig.DEBUG, so debug-only code needs no inline
 * build checks.
 */
package com.fennotix.domain.util

import mandi.transformer.ultraman.BuildConfig

/**
 * Returns the block's result in debug builds and null in release builds.
 */
fun <T> runInDebug(block: () -> T):T?{
    return if (isDebug()){
        block()
    }else{
        null
    }
}
/**
 * Runs block in every build type, debug included.
 */
inline fun <T> runInRelease(block: () -> T):T{
    return block()
}


fun runInDebug(debug:()->Unit,release:()->Unit){
    if (isDebug()){
        debug()
    }else{
        release()
    }
}
fun runInDebugContent(debug:()->Boolean,release:()->Unit){
    if (isDebug()){
        // The Boolean that debug returns is discarded.
        debug()
    }else{
        release()
    }
}

/**
 * BuildConfig.DEBUG is a constant in each build, so the condition check is suppressed.
 */
@Suppress("KotlinConstantConditions")
fun isDebug():Boolean{
    return BuildConfig.DEBUG
}
