package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.guess.QuestionItem
import com.fennotix.wiki.ui.wiki.WikiDataHolder
import com.lanmetec.ui.componets.Grid
import com.lanmetec.ui.navigation.NavHostControllerHolder
import kotlin.jvm.internal.Ref

class GuessListBoxItem(
    private val jdAll: Ref.ObjectRef<ArrayList<RoleInfo>>,
    private val processState: Ref.ObjectRef<MutableState<Boolean>>,
    private val processAlert: Ref.ObjectRef<MutableState<Boolean>>,
    private val all: Ref.ObjectRef<ArrayList<RoleInfo>>
) : (LazyItemScope, Composer, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        Box(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            Grid(
                count = jdAll.element.size
            ) { _, index ->
                val any = jdAll.element.getOrNull(index)
                any?.let { info ->
                    QuestionItem(
                        item = info,
                        cardHeight = cardHeight,
                        bgPath = "res/jd_role_bg.jpg",
                        onNav = { source ->
                            WikiDataHolder.instance.currentSelection.apply {
                                // Clear before addAll so the shared list is replaced, not appended
                                // to. It gets the full all list, not jdAll.
                                list.clear()
                                list.addAll(all.element)
                                setSelection(source)
                            }
                            NavHostControllerHolder.navigate("wiki_guess")
                        }
                    )
                }
            }

            // Box draws later children on top, so this locked content overlays the grid.
            GuessListLockedContent(processState.element, processAlert.element)
        }
    }
}
