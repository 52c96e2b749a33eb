package com.fennotix.wiki.ui.wiki

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lanmetec.ui.componets.ad.nativeAd
import com.lanmetec.ui.componets.ad.showBanner

/** Shared composable lambdas for the ad items of the wiki detail screen. */
object ComposableSingletonsWikiDetailScreen {
  val `detailBannerLambda-1`: @Composable (LazyItemScope) -> Unit = { _ ->
    showBanner()
  }

  /**
   * The item scope is ignored. The ad unit name "WikiDetailScreen" differs in case from the list
   * screen's "wikiListScreen".
   */
  val `detailAdLambda-2`: @Composable (LazyItemScope) -> Unit = { _ ->
    nativeAd(adUnit = "WikiDetailScreen")
  }
}
