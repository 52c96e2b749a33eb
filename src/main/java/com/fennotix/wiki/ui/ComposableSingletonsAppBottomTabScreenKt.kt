/*
 * Holds reusable composable lambdas for the bottom tab screen: three numbered tab labels, a
 * not-found label, a media list fed by a BilibiliSpider, two round icon buttons and a renderer for
 * one Media item. Each value is built once with the object and can be passed wherever a composable
 * slot is expected.
 */
package com.fennotix.wiki.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.fennotix.lib.spider.Media
import com.fennotix.wiki.ui.media.MediaItem
import com.fennotix.wiki.ui.media.MediaListScreen
import com.fennotix.wiki.ui.spiderImpl.BilibiliSpider
import com.lanmetec.ui.dialogs.circleButton

// Shared composable lambdas used by the bottom tab screen.
internal object ComposableSingletonsAppBottomTabScreenKt {
  val firstTabLabel: @Composable () -> Unit =
    { Text("1") }

  val secondTabLabel: @Composable () -> Unit =
    { Text("2") }


  val thirdTabLabel: @Composable () -> Unit =
    { Text("3") }


  val notFoundLabel: @Composable () -> Unit =
    {
      Text("no found")
    }

  val mediaListContent: @Composable () -> Unit =
    {
      val spider = BilibiliSpider().apply {
        // The keyword is drawn at random from these three phrases each time this lambda body runs,
        // because the spider is built inside it.
        val keywords = listOf(
          "方舟生存进化",
          "方舟生存进化 解说",
          "方舟生存进化 捕获",
        )
        setKeyword(keywords.random())
      }
      MediaListScreen(
        spider = spider
      )
    }

  /**
   * The chat and album buttons share size 42 and padding 12 and differ only in their image
   * resource.
   */
  val chatIconDialog: @Composable () -> Unit =
    {
      circleButton(
        data = "res/ic_chat.png",
        size = 42,
        contentPadding = 12,
      )
    }

  val albumIconDialog: @Composable () -> Unit =
    {
      circleButton(
        data = "res/ic_album.png",
        size = 42,
        contentPadding = 12,
      )
    }


  val mediaItemContent: @Composable (Media) -> Unit =
    { it: Media ->
      MediaItem(it)
    }
}
