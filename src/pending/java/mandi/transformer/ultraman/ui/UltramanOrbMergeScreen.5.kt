package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.toggleSelection
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.WikiHelper
import com.lanmetec.ui.componets.ImageApp
import com.lanmetec.ui.dialogs.btnFiveStar
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.appColors
import com.lanmetec.ui.theme.appTypography

private var mRole: RoleInfo? = null

// Merge screen: filter tabs with owned/total role counts, the role list and the bottom merge button.
@Composable
fun UltramanOrbMergeScreen(mainVM: UltramanMainScreenViewModelImpl, roles: ArrayList<RoleInfo>, filters: ArrayList<FilterInfo>) {
	WikiHelper.updateFavStatus(roles)
	// Icon of the picked role, mirrored into mainVM.title; an empty string means nothing is
	// picked.
	var roleIcon by rememberSaveable { mutableStateOf("") }
	Box {
		Column(
			Modifier
				.fillMaxSize()
				.background(
					brush = Brush.verticalGradient(
						colors = listOf(
							MaterialTheme.colors.primary,
							MaterialTheme.colors.background
						)
					)
				),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// Index into filters and tabIcons; it starts at 0 and is only changed by tab clicks,
			// so it stays below filters.size. rememberSaveable keeps the chosen tab across
			// configuration changes.
			var selectedTabIndex by rememberSaveable { mutableStateOf(0) }
			// One icon per filter index, so each filter's tab looks up its icon by that index.
			val tabIcons = arrayListOf("res/tab_orb.png", "res/tab_jd.png", "res/tab_other.png")
			if (filters.isNotEmpty()) {
				val tabSelected = filters[selectedTabIndex]
				tabSelected.toggleSelection(filters, 1)
				val splits = splitRoles(roles, tabSelected)
				// Header label, e.g. title "A" with splits of 3 and 10 roles gives "A(3/10)".
				val ownedText = filters[selectedTabIndex].title + "(${splits.first.size}/${splits.second.size})"
				Text(
					ownedText,
					modifier = Modifier
						.fillMaxWidth()
						.background(
							brush = Brush.verticalGradient(
								colors = listOf(
									MaterialTheme.colors.primary,
									MaterialTheme.colors.background
								)
							)
						)
						.padding(6.dp),
					color = AppTheme.appColors.onPrimary,
					textAlign = TextAlign.Center,
					style = AppTheme.appTypography.subtitle1
				)
				// TabRow gives every child in tabs an equal width, so the trailing rating box
				// takes one share like a tab.
				TabRow(
					selectedTabIndex = selectedTabIndex,
					indicator = { tabPositions ->
						ImageApp(
							"res/tab_indicator.png",
							modifier = Modifier
								.tabIndicatorOffset(tabPositions[selectedTabIndex])
								.size(24.dp)
						)
					},
					tabs = {
						filters.forEachIndexed { filterIndex, filter ->
							val roleSplits = splitRoles(roles, filter)
							Tab(
								selected = selectedTabIndex == filterIndex,
								onClick = { selectedTabIndex = filterIndex },
								modifier = Modifier.padding(0.dp)
							) {
								tabIconContent(tabIcons, filterIndex, selectedTabIndex, roleSplits)
							}
						}
						val fixTextColor = AppTheme.appColors.background
						Box(
							modifier = Modifier
								.background(fixTextColor)
								.size(68.dp)
								.padding(0.dp, 0.dp, 0.dp, 2.dp),
							contentAlignment = Alignment.BottomEnd
						) {
							btnFiveStar(size = 56, isShown = true, null)
						}
					})
			}
			// weight(1f) lets the list fill the height left under the header and tabs.
			Box(modifier = Modifier.weight(1f)) {
				val filter = filters[selectedTabIndex]
				roleSelector(roles, filter) {
					roleIcon = it.icon
					mainVM.title.value = roleIcon
				}
				// Drawn over the bottom 42dp of the list; a tap clears the picked icon and the
				// title together.
				ImageApp("res/btn_merge_bottom.png", modifier = Modifier
					.align(Alignment.BottomCenter)
					.fillMaxWidth()
					.height(42.dp)
					.clickable { roleIcon = "";mainVM.title.value = roleIcon }, contentScale = ContentScale.FillHeight)
			}
		}
	}
}

@Composable
private fun tabIconContent(
	tabIcons: List<String>,
	filterIndex: Int,
	selectedTabIndex: Int,
	roleSplits: Pair<java.util.ArrayList<RoleInfo>, java.util.ArrayList<RoleInfo>>
) {
	Row (verticalAlignment = Alignment.CenterVertically) {
		ImageApp(tabIcons[filterIndex], Modifier.size(24.dp), contentDescription = null)
		// The leading spaces separate the counts from the icon.
		Text(
			text = "  ${roleSplits.first.size}/${roleSplits.second.size}",
			color = if (selectedTabIndex == filterIndex) AppTheme.appColors.onBackground else AppTheme.appColors.onSurface,
			style = AppTheme.appTypography.subtitle1
		)
	}
}
