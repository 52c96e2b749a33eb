/*
 * Renders one grid cell: a role card for group[index] when one exists, otherwise filler content.
 * Clicking a card copies the full all list into WikiDataHolder.listState with the clicked source
 * as its text, then navigates to wiki_guess. The added flag is shared between cells and is never
 * reset here.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDp
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.ui.guess.QuestionItem
import com.fennotix.wiki.ui.wiki.WikiDataHolder
import com.lanmetec.ui.dialogs.btnFiveStar
import com.lanmetec.ui.dialogs.isFiveStared
import com.lanmetec.ui.navigation.NavHostControllerHolder
import com.lanmetec.ui.shop.shopNativeSingle
import kotlin.jvm.internal.Ref

class GuessListGridCell(
    private val group: ArrayList<RoleInfo>,
    private val added: Ref.BooleanRef,
    private val all: Ref.ObjectRef<ArrayList<RoleInfo>>
) : @Composable (BoxScope, Int) -> Unit {
    @Composable
    override fun invoke(
        boxScope: BoxScope,
        index: Int
    ) {
        // For example, a group of 3 shown in cells 0 to 4 gives null at indices 3 and 4, so those
        // cells take the filler branch below.
        val any = group.getOrNull(index)
        any?.let { info ->
            QuestionItem(
                roleInfo = info,
                cardHeight = getCardHeight(),
                onGuessClick = { source ->
                    WikiDataHolder.listState.apply {
                        items.clear()
                        items.addAll(all.element)
                        text = source
                    }
                    NavHostControllerHolder.navigate("wiki_guess")
                }
            )
        }

        if (any == null) {
            // Empty cells show the five-star button once, the others get shopNativeSingle
            if (!isFiveStared() && !added.element) {
                // The flag is set before drawing, so a later empty cell sharing it takes the
                // shopNativeSingle branch. In the example above, that cell is index 4.
                added.element = true
                btnFiveStar(minScreenSize.pxToDp() / 5, false, null)
            } else {
                shopNativeSingle()
            }
        }
    }
}
