package com.fennotix.wiki.ui.guess

import androidx.compose.ui.layout.ContentScale
import com.lanmetec.component.KoinTools

object GuessConfigure {
    var guessHint: String = "猜中我的名字，就能拯救我哟！"
    val emptyAlbumHint: String = "您的相册空空如也\n赶快去拯救奥特曼吧！"
    val successHintProvider: (String) -> String = { key ->
        "恭喜您成功将《${key}》救出！"
    }
    private var extraText: String = ""

    val maxGuesses: Int = 3

    /** A new player starts with full energy. */
    val defaultGuesses: Int get() = maxGuesses

    fun maxEnergyCount() = maxGuesses

    fun cardAspectRatio() = ratio

    val columns: Int = 3
    /**
     * 3 / 4f evaluates to 0.75f. Without the f, integer division would give 0.
     */
    var ratio: Float = 3 / 4f
    val contentScale: ContentScale = ContentScale.Fit

    /**
     * A shared mutable list, so entries persist for as long as this object lives.
     */
    val guessedNames = ArrayList<String>()
}
/** The analytics service, as the guess screens log their events to it. */
@get:JvmName("appStateService")
val appState by KoinTools.injectAnalytics()

fun getAppState() = appState

internal val guessLogger by KoinTools.injectLog("GuessGame")
