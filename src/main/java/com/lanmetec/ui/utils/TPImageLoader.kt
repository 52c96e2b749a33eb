/*
 * Lazily builds one Coil image loader for animated images from the injected application, and hands
 * back that same loader on each later call.
 */
package com.lanmetec.ui.utils

import android.app.Application
import android.os.Build
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.lanmetec.component.KoinTools

object TPImageLoader {
    private val application = KoinTools.injectApplication()
    fun getApplication():Application = application.value
    private val gifImageLoader = lazy {
        val builder = ImageLoader.Builder(getApplication())
        val componentRegistry=ComponentRegistry.Builder()
        // Android 9 (API 28) and newer decode animations with the platform image decoder, while
        // older releases use Coil's GIF decoder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            componentRegistry.add(ImageDecoderDecoder.Factory())
        } else {
            componentRegistry.add(GifDecoder.Factory())
        }
        builder.components(componentRegistry.build())
        builder.build()
    }
    fun getGifImageLoader():ImageLoader = gifImageLoader.value
}
