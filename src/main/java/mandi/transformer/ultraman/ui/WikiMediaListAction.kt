/*
 * Navigates to the wiki_media_list route with the held role's name, reading the reference at click
 * time.
 */
package mandi.transformer.ultraman.ui

import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.navigation.NavHostControllerHolder
import kotlin.jvm.internal.Ref

internal class WikiMediaListAction(
    private val roleInfo: Ref.ObjectRef<RoleInfo>,
) : () -> Unit {
    override fun invoke() {
        NavHostControllerHolder.navigate("wiki_media_list", roleInfo.element!!.name)
    }
}
