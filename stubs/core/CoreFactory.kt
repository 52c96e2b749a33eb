// Stand-in for the GSYVideoPlayer library's player-core factory (renamed core.CoreFactory in the
// app's imports; the library is not served here). Players make their core from the class set here.
package core

object CoreFactory {
    var core: Class<out PlayerCore> = PlayerCore::class.java
        private set

    fun setCore(core: Class<out PlayerCore>) {
        this.core = core
    }

    fun create(): PlayerCore = core.getDeclaredConstructor().newInstance()
}
