/*
 * Supplies the composable bodies for the main activity's navigation destinations, each taking its
 * route's NavBackStackEntry. Most entries read the route's keyword with getParamKeyword and pass
 * it to a screen. The feedback and plain media detail entries ignore the entry. The JSON entry
 * decodes the keyword into a video's url, title and related search key.
 */
package com.fennotix.wiki.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.fennotix.wiki.ui.media.MediaDetailScreen
import com.fennotix.wiki.ui.media.VideoDetailScreen
import com.fennotix.wiki.ui.spiderImpl.BilibiliMediaListScreen
import com.fennotix.wiki.ui.wiki.FeedbackScreen
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject
import com.lanmetec.ui.getParamKeyword
import com.lanmetec.ui.image.ImageDetailCompactScreen
import com.lanmetec.ui.image.ImageDetailFullScreen

// Shared composable navigation destinations used by the main activity.
internal object ComposableSingletonsAppMainActivityKt {
  val feedbackScreenEntry: @Composable (NavBackStackEntry) -> Unit =
    { _: NavBackStackEntry ->
      FeedbackScreen()
    }

  /**
   * Although it is named for image detail, this entry opens BilibiliMediaListScreen with the
   * keyword.
   */
  val imageDetailEntry: @Composable (NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
      BilibiliMediaListScreen(it.getParamKeyword())
    }

  val imageDetailFullEntry: @Composable (NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
      ImageDetailFullScreen(it.getParamKeyword())
    }

  val imageDetailCompactEntry: @Composable (NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
      ImageDetailCompactScreen(it.getParamKeyword())
    }

  /**
   * The log call runs on every composition of this destination, so each redraw leaves a message.
   */
  val mediaDetailEntry: @Composable (NavBackStackEntry) -> Unit =
    { _: NavBackStackEntry ->
      AppServices.mainActivity.log { "NavHost MediaDetailScreen redraw" }
      MediaDetailScreen()
    }

  val mediaDetailJsonEntry: @Composable (NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
      AppServices.mainActivity.log { "NavHost MediaDetailScreen redraw" }
      val json = parseNestedJSONObject(it.getParamKeyword())
      VideoDetailScreen(
        url = getStringOrEmpty(json, "url"),
        title = getStringOrEmpty(json, "title"),
        relatedSearchKey = getStringOrEmpty(json, "keyword"),
      )
    }
}
