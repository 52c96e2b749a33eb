package mandi.transformer.ultraman.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.ui.componets.ad.banner

private var selectedRole: RoleInfo? = null

// Item picker: lists the child entries of all roles whose names have not been picked yet,
// four to a row, in a lazy column with a banner beneath it.
@Composable
fun UltramanOrbMergeItemPick(state: MutableState<Boolean>, picked: List<String>, allRole: List<RoleInfo>, onPicked: (String, String) -> Unit) {
    // While the flag is false nothing is composed, the back handler included.
    if (!state.value) return
    BackHandler { state.value = false }

    // cover -> name
    val allChilds = sortedMapOf<String, String>()
    allRole.forEach {
        it.json.collectJSONArray("childs").forEach { item ->
            if (!picked.contains(item.getStringOrEmpty("name"))) {
                // Keyed by cover, so when entries share a cover only the last name read is kept.
                allChilds[item.getStringOrEmpty("cover")] = item.getStringOrEmpty("name")
            }
        }
    }

    Column(
        modifier = androidx.compose.ui.Modifier.fillMaxSize()
    ) {
        LazyColumn(
            modifier = androidx.compose.ui.Modifier
                .weight(1f)
                .fillMaxSize()
                .background(Brush.verticalGradient(listOf(MaterialTheme.colors.primary, MaterialTheme.colors.background)))
        ) {
            // The sorted map yields covers in string order. chunked(4) leaves a shorter final row:
            // 10 covers give rows of 4, 4 and 2, and weight(1f) widens those last two cells.
            allChilds.keys
                .chunked(4)
                .forEach {
                    item {
                        Row {
                            it.forEach { cover ->
                                val name = allChilds[cover].orEmpty()
                                Text(
                                    text = name,
                                    modifier = Modifier
                                        .weight(1f)
                                        .clickable {
                                            // The callback runs first, then the flag is cleared,
                                            // so each pick closes the picker.
                                            onPicked(cover, name)
                                            state.value = false
                                        }
                                )
                            }
                        }
                    }
                }
        }
        banner()
    }
}
