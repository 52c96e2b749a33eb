/*
 * Maps a boolean onto the item's badge: true sets "new", false clears it.
 */
package com.fennotix.wiki.ui

class NavItemBadgeListener(private val navItem: NavItem): (Boolean) -> Unit {
    override fun invoke(hasNew: Boolean) {
        navItem.badge.value = if(hasNew) "new" else ""
    }
}
