/*
 * Navigates to the camera_add route with the held role's icon, reading the reference at click
 * time.
 */
package mandi.transformer.ultraman.ui

import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.navigation.NavHostControllerHolder
import kotlin.jvm.internal.Ref

internal class CameraAddAction(
    private val roleInfo: Ref.ObjectRef<RoleInfo>,
) : () -> Unit {
    override fun invoke() {
        NavHostControllerHolder.navigate("camera_add", roleInfo.element!!.icon)
    }
}
