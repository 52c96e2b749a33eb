/*
 * Draws an animated button with a fixed label that runs CameraAddAction for the same role
 * reference when clicked.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.componets.appButton
import com.lanmetec.ui.componets.scaleAnimate
import kotlin.jvm.internal.Ref

internal class SummonButtonContent(
    private val roleInfo: Ref.ObjectRef<RoleInfo>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        appButton(
            "召唤",
            modifier = Modifier.scale(scaleAnimate(repeatCount = 3)),
            onClick = CameraAddAction(roleInfo),
        )
    }
}
