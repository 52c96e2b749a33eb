/*
 * Singleton holding wiki state: a current and a secondary selection, plus a list's items and text.
 */
package com.fennotix.wiki.ui.wiki

import com.fennotix.wiki.data.wiki.RoleInfo
import com.lanmetec.ui.navigation.NavHostControllerHolder

object WikiDataHolder {
    private val currentSelection = DataSelected()
    val secondarySelection = DataSelected()

    fun selectCurrent(roleInfo: RoleInfo?) = currentSelection.select(roleInfo)

    fun getCurrentData() = currentSelection.getData<RoleInfo>()

    val listState = WikiListState()

    class DataSelected {
        // Stores the selection as a closure so that any type can be kept. It starts out returning
        // null.
        private var _data: () -> Any? = { null }
        // Returns the navigation holder so callers can chain navigation right after selecting.
        fun <T> select(data: T?): NavHostControllerHolder {
            _data = { data }
            return NavHostControllerHolder
        }

        fun <T> getData(): T? {
            // Unchecked cast: asking for a type other than the stored one fails only where the
            // result is used.
            return _data() as T?
        }
    }

    class WikiListState {
        val items = arrayListOf<RoleInfo>()
        var text = ""
    }
}
