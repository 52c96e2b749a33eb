/*
 * When invoked as a click callback, navigates to the "wiki_media_list" route with the key that the
 * stored RoleItem supplies.
 */
package mandi.transformer.ultraman.ui

import com.fennotix.wiki.data.wiki.RoleItem
import com.lanmetec.ui.navigation.NavHostControllerHolder

internal class OpenMediaListAction(private val item: RoleItem) : () -> Unit {
    override fun invoke() {
        NavHostControllerHolder.navigate("wiki_media_list", item.mediaListKey())
    }
}
