/*
 * Holds composable lambdas built once as object fields, so the wiki list can pass the same
 * instances for grid rows, section titles, an ad slot and a rating dialog item.
 */
package com.fennotix.wiki.ui.wiki

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.dialogs.fiveStar

/** Shared composable lambdas for the rows, titles, ad and rating items of the wiki list screen. */
object ComposableSingletonsWikiListScreen {
  /**
   * Forwards the role and the Dp width unchanged to roleInGrid.
   */
  val roleRowLambda: @Composable (RoleInfo, Dp) -> Unit = { role, width ->
    roleInGrid(role, width)
  }

  val titleLambda: @Composable (String) -> Unit = {title ->
    titleInList(title = title)
  }

  /**
   * This has the same body as roleRowLambda.
   */
  val roleRowAltLambda: @Composable (RoleInfo, Dp) -> Unit = { role, width ->
    roleInGrid(role, width)
  }

  /**
   * Same body as titleLambda.
   */
  val titleAltLambda: @Composable (String) -> Unit = {title ->
    titleInList(title = title)
  }

  /**
   * Passes the fixed string "wikiListScreen" to native, where the detail screen passes
   * "WikiDetailScreen".
   */
  val adItemLambda: @Composable (LazyItemScope) -> Unit = { _ ->
    native("wikiListScreen")
  }

  /**
   * remember keeps one MutableState across recompositions of this item, so fiveStar always gets
   * the same flag, which starts false.
   */
  val dialogItemLambda: @Composable (LazyItemScope) -> Unit = { _ ->
    val isShowing = remember { mutableStateOf(false) }
    fiveStar(isShowing, true) { score, review -> }
  }
}
