package mandi.transformer.ultraman.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennotix.domain.util.AssertUtil
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.guess.getPreferences
import com.lanmetec.component.forEachJSONItem
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject
import com.lanmetec.ui.componets.LoadingHint
import com.lanmetec.ui.componets.wrapContent
import com.lanmetec.ui.theme.AppTheme
import com.lanmetec.ui.theme.colors
import com.lanmetec.ui.theme.shapes
import com.lanmetec.ui.theme.typography
import kotlin.math.max
import org.json.JSONArray
import org.json.JSONObject

private var selectedRole: RoleInfo? = null
private val roleList: ArrayList<RoleInfo> = ArrayList()
private val musicAdd by lazy { buildMusicAdd() }
private val musicSucceed by lazy { buildMusicSucceed() }
private val musicFailed by lazy { buildMusicFailed() }

// Milliseconds left until the hint unlocks again, never below zero.
private fun remainingHintUnlockTime(hintUnlocked_acquired_gap: Long): Long {
    EventLogger.getInstance().log { "hintUnlockedGap" }
    // A missing "hintUnlocked_time" reads as 0, so the elapsed time is huge and the result is 0
    // (unlocked).
    val last = getPreferences().getLong("hintUnlocked_time", 0L)
    val diff = System.currentTimeMillis() - last
    // With a gap of 60000 and 20000 ms elapsed, this returns 40000. Once more than the gap has
    // passed, the negative difference is clamped to 0.
    return max(hintUnlocked_acquired_gap - diff,  0L)
}

@Composable
fun UltramanHintScreen() {
    // roleList lives at file level, so it is filled once per process and reused by later
    // compositions. While it stays empty, the asset is read again on each composition.
    if (roleList.isEmpty()) {
        val items = AssertUtil().setPath("pokedex/json/alert_merge.mp3").readAssetText()
            .parseNestedJSONObject().getStringOrEmpty("items")
        val jsonItems = ArrayList<JSONObject>()
        // If "items" is not a valid JSON array, it is ignored. Items parsed before the error are
        // kept, and an empty list leaves no role card.
        runCatching {
            JSONArray(items).forEachJSONItem { jsonItems.add(it) }
        }
        jsonItems.forEach {
            roleList += RoleInfo(it.getStringOrEmpty("name"),
                null,
                null,
                it.getStringOrEmpty("cover"), null, null, null, null, null, null, it)
        }
    }

    // A new random role is picked on every recomposition. This gives null when the list is empty,
    // and the card below is then skipped.
    selectedRole = roleList.randomOrNull()
    EventLogger.getInstance().log { "UltramanHintScreen" }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(
            brush = Brush.verticalGradient(
                listOf(
                    MaterialTheme.colors.primary,
                    MaterialTheme.colors.background
                )
            )
        ),
        contentAlignment = Alignment.Center) {
        Column(modifier = Modifier.fillMaxWidth(0.7f),
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The weight splits the Column's leftover height, keeping the title centred above the
            // card.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
                contentAlignment = Alignment.Center) {
                Text(
                    color = AppTheme.colors.onBackground,
                    text = "融合小提示",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h4
                )
            }

            selectedRole?.let {
                UltramanOrbMergeItemContent(
                    modifier = Modifier
                        .shadow(3.dp, AppTheme.shapes.large)
                        .background(
                            brush = Brush.verticalGradient(
                                listOf(
                                    MaterialTheme.colors.primary,
                                    MaterialTheme.colors.background
                                )
                            )),
                    roleInfo = it,
                    style0 = AppTheme.typography.h5,
                    style1 = AppTheme.typography.subtitle2,
                    visible = remember { mutableStateOf(true) }
                )
            }

            wrapContent {
                val ladingHint = remember {
                    mutableStateOf("")
                }
                // The constant key starts the load once per entry into composition; recompositions
                // do not restart it.
                LaunchedEffect("ladingHint") {
                    loadLadingHint(ladingHint)
                }

                Text(
                    color = AppTheme.colors.onPrimary,
                    text = ladingHint.value.toString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.subtitle2
                )
                LoadingHint(modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth())
            }
        }
    }

}
