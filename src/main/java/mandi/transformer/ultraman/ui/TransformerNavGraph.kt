/*
 * Builds the main screen inside a bottom sheet. The sheet lists videos found by a spider searching
 * a random keyword and ends with a button that finishes the activity. The main area stacks
 * MainContent, a floating column of chat and album badges, and the bottom navigation, which share
 * a saveable page state seeded from mainVM.pageCount. TransformerMainScreen adds RoleIconHint on
 * top of this content while mainVM.title is set, and a back press clears the title to dismiss it.
 * The album badge counts the files in mediaDir and opens camera_album; the chat badge opens
 * wiki_chat.
 */
package mandi.transformer.ultraman.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.AdConfigure
import com.fennotix.wiki.ui.MainBottomNavigationContent
import com.fennotix.wiki.ui.MainContent
import com.fennotix.wiki.ui.media.MediaListScreen
import com.fennotix.wiki.ui.spiderImpl.BilibiliSpider
import com.lanmetec.component.ResTools
import com.lanmetec.component.getActivity
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.dialogs.BoxHintBottomWrap
import com.lanmetec.ui.dialogs.bottomSheet
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.themeDp
import com.lanmetec.ui.theme.themeFloat
import com.lanmetec.ui.theme.themeTypography

import ie.calvonor.camera.ui.util.mediaDir

import mandi.transformer.ultraman.R

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun TransformerMainScreen(mainVM: UltramanMainScreenViewModelImpl) {
  TransformerMainScreenContent(mainVM = mainVM)

  // While a title is set, the orb-merge route is composed after the main content. Back clears the
  // title to close it. With no title, back is not handled here.
  if (mainVM.title.value != null) {
    BackHandler { mainVM.title.value = null }
    // The elvis only satisfies the nullable type; the title was non-null when the if checked it.
    RoleIconHint(mainVM.title.value ?: "", mainVM.wikiViewModel)
  }
}

@ExperimentalFoundationApi
@ExperimentalMaterialApi
@Composable
fun TransformerMainScreenContent(mainVM: UltramanMainScreenViewModelImpl) {
  // Logged on every recomposition of the content, which helps spot unwanted redraws.
  EventLogger.instance().log { "TransformerMainScreen redraw" }
  val context = LocalContext.current

  bottomSheet(sheetContent = {
    // a new spider with a random search keyword on every recomposition
    val spider = BilibiliSpider().also {
      // random() draws one of the four keywords with equal chance, and MediaListScreen receives
      // the new spider each time.
      it.setKeyword(listOf("机动奥特曼", "奥特曼 卡片", "奥特曼 融合", "奥特曼 必杀技").random())
    }

    EventLogger.instance().log { "sheetContent redraw ${spider.siteName}" }
    Column(
      modifier = Modifier.background(
          brush = Brush.verticalGradient(
              listOf(
                  MaterialTheme.colors.primary,
                  MaterialTheme.colors.background
              )
          )
      ),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Header row: the title text is centred and padded by the theme's padding size.
      Row(
          modifier = Modifier
            .fillMaxWidth()
            .padding(themeDp(AppTheme.paddingSize())), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
      ) {
        Text(
            text = ResTools.str(R.string.browse_videos),
            style = AppTheme.themeTypography().h6
        )
      }

      // Takes the sheet height left after the title row, so the exit button stays visible below
      // the list.
      Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.TopStart
      ) {
        EventLogger.instance().log { "sheetContent INIT" }
        // One column of results with 6dp side padding.
        MediaListScreen(Modifier.padding(start = 6.dp, end = 6.dp), spider = spider, columnCount = 1)
      }

      appButton(text = "退出软件") {
        // Does nothing when the context has no activity.
        context.getActivity()?.finish()
      }
    }

  }) {
    // Seeded from mainVM.pageCount only on first composition, and kept across configuration
    // changes. Later changes to pageCount are ignored. MainBottomNavigation gets the same state,
    // and MainContent reads it.
    val homeScreenState = rememberSaveable { mutableStateOf(mainVM.pageCount) }

    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {

      // weight(1f) gives this box all height left over, keeping the bottom navigation at the
      // bottom.
      Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.TopStart
      ) {
        // Reading value here ties this box to the shared state, so a write to homeScreenState
        // recomposes MainContent with the new value.
        MainContent(homeScreenState.value, Modifier, mainVM)

        // Lifted by twice the theme base size, e.g. a base of 20 gives a 40dp bottom padding.
        Column(modifier = Modifier
          .align(Alignment.BottomEnd)
          .padding(end = 6.dp, bottom = themeFloat(AppTheme.baseSize()).dp * 2), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {

          // The chat badge is shown only while ads are enabled. Its key combines a fixed prefix
          // with AdConfigure.simpleDate, so the key changes whenever simpleDate does.
          if (AdConfigure.isAdEnabled()) {
            BoxHintBottomWrap(
              key = "ic_chat${AdConfigure.simpleDate}",
              value = "消息",
              onClick = {
                NavHostControllerHolder.navigate("wiki_chat")
              },
              content = { chatIconLambda() }
            )
          }

          // listFiles() returns null for a missing or unreadable directory, and any thrown error
          // also counts as no files. The directory is re-read on every recomposition of this
          // column.
          val list = try {
            // Subfolders count too; for example, three saved photos give a badge of "3".
            mediaDir(context).listFiles()?.toList() ?: listOf()
          } catch (e: Throwable) {
            listOf()
          }
          // A 16dp gap separates the chat badge from the album badge.
          Spacer(modifier = Modifier.size(16.dp))
          // An empty album shows a blank badge rather than "0".
          BoxHintBottomWrap(
              key = "ic_album",
              value = if (list.isEmpty()) "" else list.size.toString(),
              onClick = {
                NavHostControllerHolder.navigate("camera_album")
              },
              content = { albumIconLambda() }
          )
        }
      }

      // Receives the state object rather than its value, so it shares one page state with
      // MainContent, which reads it above.
      MainBottomNavigationContent(Modifier, homeScreenState, mainVM)
    }
  }
}
