package mandi.transformer.ultraman.ui

import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.WikiHelper

/** Passes a RoleInfo on to `WikiHelper.saveFavStatus`. */
object UltramanFavSaver : (RoleInfo) -> Unit {
    /**
     * A singleton, so it fits anywhere a (RoleInfo) -> Unit is expected.
     */
    override fun invoke(role: RoleInfo) {
        WikiHelper.saveFavStatus(role)
    }
}
