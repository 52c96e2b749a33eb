/*
 * Wraps a role; every instance reports itself as locked.
 */
package mandi.transformer.ultraman.ui

import com.fennotix.wiki.data.wiki.RoleInfo

class UltramanGame(val role: RoleInfo) {
    val isLocked: Boolean
        get() {
            return true
        }
}
