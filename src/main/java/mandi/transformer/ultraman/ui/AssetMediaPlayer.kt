/*
 * A MediaPlayer that loads an asset synchronously. Once loadAssets returns, the player is prepared
 * and can start.
 */
package mandi.transformer.ultraman.ui

import android.media.MediaPlayer
import com.lanmetec.component.KoinTools

/**
 * A MediaPlayer for a sound kept in the app's assets.
 */
class AssetMediaPlayer : MediaPlayer() {
    fun loadAssets(path: String, loop: Boolean) {
        // openFd only works for assets stored uncompressed in the package.
        KoinTools.injectApplication().value.assets.openFd(path).use {
            setDataSource(it.fileDescriptor, it.startOffset, it.length)
        }
        isLooping = loop
        prepare()
    }
}
