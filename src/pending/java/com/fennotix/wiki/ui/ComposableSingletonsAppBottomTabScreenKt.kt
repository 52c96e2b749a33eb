package com.fennotix.wiki.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.fennotix.lib.spider.Media
import com.fennotix.wiki.ui.media.MediaItem
import com.fennotix.wiki.ui.media.MediaListScreen
import com.fennotix.wiki.ui.spiderImpl.BilibiliSpider
import com.lanmetec.ui.dialogs.circleButton

// Shared composable lambdas used by the bottom tab screen.
internal object ComposableSingletonsAppBottomTabScreenKt {
  /**
   * Each value in this object is built once and the same lambda instance is handed out on every
   * use.
   */
  val firstTabLabel: @Composable () -> Unit =
    composableLambdaInstance(
      2029557008,
      false
    ) @Composable { Text("2") } as @Composable () -> Unit

  val secondTabLabel: @Composable () -> Unit =
    composableLambdaInstance(
      1144821201,
      false
    ) @Composable { Text("2") } as @Composable () -> Unit


  val thirdTabLabel: @Composable () -> Unit =
    composableLambdaInstance(
      260085394,
      false
    ) @Composable { Text("3") } as @Composable () -> Unit


  val notFoundLabel: @Composable () -> Unit =
    composableLambdaInstance(
      -1573507458,
      false
    ) @Composable {
      Text("no found")
    } as @Composable () -> Unit

  val mediaListContent: @Composable () -> Unit =
    composableLambdaInstance(
      -1817570675,
      false
    ) @Composable {
      // Nothing is remembered here, so each run of this lambda builds a new spider and draws a
      // keyword again.
      val spider = BilibiliSpider().apply {
        val loregs = listOf(
          "方舟生存进化",
          "方舟生存进化 解说",
          "方舟生存进化 捕获",
        )
        // random() throws on an empty list; these three fixed entries keep it safe to call.
        setKeyword(loregs.random())
      }
      MediaListScreen(
        spider = spider
      )
    } as @Composable () -> Unit

  val chatIconDialog: @Composable () -> Unit =
    composableLambdaInstance(
      694084340,
      false
    ) @Composable {
      // Chat and album buttons share one size, 42 with a 12 icon, so they line up as a pair.
      circleButton(
        resourceIcon = "res/ic_chat.png",
        buttonSize = 42,
        iconSize = 12,
      )
    } as @Composable () -> Unit

  val albumIconDialog: @Composable () -> Unit =
    composableLambdaInstance(
      -492597457,
      false
    ) @Composable {
      circleButton(
        resourceIcon = "res/ic_album.png",
        buttonSize = 42,
        iconSize = 12,
      )
    } as @Composable () -> Unit


  /**
   * Takes the Media for a single row, so one instance serves every item in a list.
   */
  val mediaItemContent: @Composable (Media) -> Unit =
    composableLambdaInstance(
      473338489,
      false
    ) @Composable { it: Media ->
      MediaItem(it)
    } as @Composable (Media) -> Unit
}
