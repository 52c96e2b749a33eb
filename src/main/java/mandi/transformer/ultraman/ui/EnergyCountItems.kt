/*
 * Adds one fixed-size energy icon to a lazy list per index, choosing filled or empty from a shared
 * count.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.lanmetec.ui.componets.ImageApp

private class EnergyCountItems(
    private val energyCount: MutableState<Int>,
    private val scope: LazyListScope,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Filled icon for each energy point still available
        val data = if (index < energyCount.value) "img/ic_power.png" else "img/ic_power_none.png"
        // With energyCount 2, indexes 0 and 1 show the filled icon and index 2 onward the empty
        // one; a count of 0 gives only empty icons.
        scope.item {
            ImageApp(
                data,
                Modifier.width(24.dp).height(18.dp),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
