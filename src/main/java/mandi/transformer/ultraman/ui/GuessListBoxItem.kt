/*
 * Renders one lazy-list item: a grid of role cards from jdAll, with locked-state content layered
 * over it. The constructor holders are shared references whose element is read on every
 * composition. Clicking a card loads the whole all list, not jdAll, into WikiDataHolder.listState,
 * tags it with the clicked source and opens the wiki_guess route.
 */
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
import com.lanmetec.ui.componets.RowSplit
import com.lanmetec.ui.navigation.NavHostControllerHolder
import kotlin.jvm.internal.Ref

class GuessListBoxItem(
    private val jdAll: Ref.ObjectRef<ArrayList<RoleInfo>>,
    private val processState: Ref.ObjectRef<MutableState<Boolean>>,
    private val processAlert: Ref.ObjectRef<MutableState<Boolean>>,
    private val all: Ref.ObjectRef<ArrayList<RoleInfo>>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        Box(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            RowSplit(
                size = jdAll.element.size
            ) { index ->
                val any = jdAll.element.getOrNull(index)
                any?.let { info ->
                    QuestionItem(
                        roleInfo = info,
                        cardHeight = getCardHeight(),
                        bg = "res/jd_role_bg.jpg",
                        onGuessClick = { source ->
                            WikiDataHolder.listState.apply {
                                // Clearing first leaves exactly all.element for the guess screen.
                                // The state is filled before navigate runs.
                                items.clear()
                                items.addAll(all.element)
                                text = source
                            }
                            NavHostControllerHolder.navigate("wiki_guess")
                        }
                    )
                }
            }

            // It is declared after RowSplit, so it draws above the grid inside the Box. It
            // receives the MutableState objects rather than their values.
            GuessListLockedContent(processState.element, processAlert.element)
        }
    }
}
