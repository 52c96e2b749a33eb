package com.fennotix.wiki.ui.wiki

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lanmetec.ui.componets.ad.native
import com.lanmetec.ui.componets.ad.banner

/** Shared composable lambdas for the ad items of the wiki detail screen. */
object ComposableSingletonsWikiDetailScreen {
  val detailBannerLambda: @Composable (LazyItemScope) -> Unit = { _ ->
    banner()
  }

  /**
   * The item scope is ignored. The ad unit name "WikiDetailScreen" differs in case from the list
   * screen's "wikiListScreen".
   */
  val detailAdLambda: @Composable (LazyItemScope) -> Unit = { _ ->
    native("WikiDetailScreen")
  }
}
