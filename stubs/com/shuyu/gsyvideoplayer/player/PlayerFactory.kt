// Stand-in for the GSYVideoPlayer library's player factory (the library is not served here).
// Players make their player manager from the class set here.
package com.shuyu.gsyvideoplayer.player

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

object PlayerFactory {
    /**
     * Defaults to the ExoPlayer manager here, while the library defaults to its IJK manager.
     */
    private var playManagerClass: Class<out Exo2PlayerManager> = Exo2PlayerManager::class.java

    fun setPlayManager(playManager: Class<out Exo2PlayerManager>) {
        playManagerClass = playManager
    }

    fun getPlayManager(): Exo2PlayerManager = playManagerClass.getDeclaredConstructor().newInstance()
}
