package mandi.transformer.ultraman.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.fennotix.domain.util.minScreenSize
import com.fennotix.domain.util.pxToDp

object CardHeightDp : () -> Dp {
    // A quarter of the smaller screen side, scaled by 1.2
    override fun invoke(): Dp {
        // If pxToDp yields 400, this gives 400 / 4 * 1.2 = 120 dp.
        return ((minScreenSize.pxToDp() / 4) * 1.2f).dp
    }
}
