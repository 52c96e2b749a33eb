package com.fennotix.wiki.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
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
  /**
   * The back stack entry is ignored; this screen needs no route arguments.
   */
  val feedbackScreenEntry: @Composable (NavBackStackEntry) -> Unit =
    composableLambdaInstance(
      -1818605406,
      false
    ) @Composable { _: NavBackStackEntry ->
      FeedbackScreen()
    } as @Composable (NavBackStackEntry) -> Unit

  /**
   * Reads the keyword argument from the route and passes it on as the list's search term.
   */
  val imageDetailEntry: @Composable (NavBackStackEntry) -> Unit =
    composableLambdaInstance(
      -1188955111,
      false
    ) @Composable { it: NavBackStackEntry ->
      BilibiliMediaListScreen(getParamKeyword(it))
    } as @Composable (NavBackStackEntry) -> Unit

  val imageDetailFullEntry: @Composable (NavBackStackEntry) -> Unit =
    composableLambdaInstance(
      -2012636582,
      false
    ) @Composable { it: NavBackStackEntry ->
      ImageDetailFullScreen(getParamKeyword(it))
    } as @Composable (NavBackStackEntry) -> Unit

  val imageDetailCompactEntry: @Composable (NavBackStackEntry) -> Unit =
    composableLambdaInstance(
      1458649243,
      false
    ) @Composable { it: NavBackStackEntry ->
      ImageDetailCompactScreen(getParamKeyword(it))
    } as @Composable (NavBackStackEntry) -> Unit

  /**
   * Logs on every run, so each recomposition of this destination shows up in the log.
   */
  val mediaDetailEntry: @Composable (NavBackStackEntry) -> Unit =
    composableLambdaInstance(
      634967772,
      false
    ) @Composable { _: NavBackStackEntry ->
      mainActivity.log { "NavHost MediaDetailScreen redraw" }
      MediaDetailScreen()
    } as @Composable (NavBackStackEntry) -> Unit

  val mediaDetailJsonEntry: @Composable (NavBackStackEntry) -> Unit =
    composableLambdaInstance(
      -188713699,
      false
    ) @Composable { it: NavBackStackEntry ->
      mainActivity.log { "NavHost MediaDetailScreen redraw" }
      // Here the keyword argument carries a JSON object, for example
      // {"url":…,"title":…,"keyword":…}, rather than plain text.
      val json = parseNestedJSONObject(getParamKeyword(it))
      // The JSON field "keyword" becomes the screen's content, not its title.
      VideoDetailScreen(
        url = getStringOrEmpty(json, "url"),
        title = getStringOrEmpty(json, "title"),
        content = getStringOrEmpty(json, "keyword"),
      )
    } as @Composable (NavBackStackEntry) -> Unit
}
