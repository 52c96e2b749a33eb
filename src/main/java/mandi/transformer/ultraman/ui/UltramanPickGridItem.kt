/*
 * Renders a grid of pick targets, with RowSplit asking for each slot by index and the slot taking
 * its key from group and its display name from the shared allChilds map. A click hands the name
 * and key to onPicked and then sets state to false.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.fennotix.wiki.ui.guess.GuessConfigure
import com.lanmetec.ui.componets.RowSplit
import java.util.SortedMap
import kotlin.jvm.internal.Ref

/**
 * Lazy item laying out the children of `group` in a grid, each drawn via
 * `ultramanNormalItem`. Clicking one reports it through `onPicked` and then
 * sets `state` to false.
 */
class UltramanPickGridItem(
    private val group: ArrayList<String>,
    private val allChilds: Ref.ObjectRef<SortedMap<String, String>>,
    private val onPicked: (String, String) -> Unit,
    private val state: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(it: LazyItemScope) {
        RowSplit(4, 4) { index ->
            val key = group.getOrNull(index)
            // Indices past the end of group give null from getOrNull, so leftover slots draw
            // nothing instead of throwing.
            if (key != null) {
                val name = allChilds.element[key]
                UltramanNormalItem(
                    name.orEmpty(), key, Modifier.padding()
                        .fillMaxSize().aspectRatio(GuessConfigure.ratio)
                        .clickable {
                            // The name is read again through the ObjectRef at click time, so a map
                            // swapped in after composition is used; a key missing from it yields
                            // an empty name.
                            val picked = allChilds.element[key].orEmpty()
                            onPicked(picked, key)
                            // Runs only after onPicked returns.
                            state.value = false
                        }
                )
            }
        }
    }
}
