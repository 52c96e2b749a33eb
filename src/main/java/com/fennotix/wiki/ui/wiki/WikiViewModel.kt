/*
 * Holds the state for a wiki screen that lists roles matching the selected filters, split into
 * favourite and non-favourite roles. Filters and roles are fetched from the repository once and
 * cached in fields. Both display and refresh run through the loader, call loadFilteredRoles, then
 * fill the observable role lists and the version string.
 */
package com.fennotix.wiki.ui.wiki

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.fennotix.wiki.data.wiki.FilterInfo
import com.fennotix.wiki.data.wiki.filterSelected
import com.fennotix.wiki.data.wiki.matchesAnyFilter
import com.fennotix.wiki.data.wiki.RoleInfo
import com.fennotix.wiki.data.wiki.WikiHelper
import com.fennotix.wiki.data.wiki.WikiRemoteSource
import com.lanmetec.component.KoinTools
import com.lanmetec.component.runIfFalse
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.runIfEmpty
import com.lanmetec.model.MutableStateOfLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WikiViewModel(
    val repository: WikiRemoteSource,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    private val tracker by KoinTools.instance.injectLog("WikiListModel")

    /**
     * Caches filled on the first call to filterListAll and roleListAll; null means not yet loaded,
     * and later calls reuse the cached list without asking the repository again.
     */
    var filterList: List<FilterInfo>? = null
    var roleList: List<RoleInfo>? = null

    val version = mutableStateOf("")
    val allFilters = mutableStateListOf<FilterInfo>()

    val enabledRoles = mutableStateListOf<RoleInfo>()
    val disabledRoles = mutableStateListOf<RoleInfo>()
    var loader = MutableStateOfLoader { this }
        private set

    // Roles matching the selected filters, split into favourites and the rest
    private suspend fun loadFilteredRoles(): Pair<List<RoleInfo>, List<RoleInfo>>  = withContext(dispatcher) {
        val items = mutableListOf<RoleInfo>()
        val disabled = mutableListOf<RoleInfo>()

        // Favourite status is updated before the loop below reads role.fav.value, which decides
        // the list each role goes into.
        roleListAll().also { WikiHelper.updateFavStatus(it) }
        val filter = filterListAll().let { it.filterSelected() }
        // A role that matches none of the selected filters goes into neither list.
        roleListAll().forEach { role ->
            if (role.matchesAnyFilter(filter)) {
                if (role.fav.value) {
                    items.add(role)
                } else {
                    disabled.add(role)
                }
            }
        }
        items to disabled
    }

    fun display() {
        loader.launch {
            val (first, second) = loadFilteredRoles()
            tracker.log { "display first=${first.size} , ${enabledRoles.size} " +
                    "second=${second.size} , ${disabledRoles.size}" }
            // Each list is replaced only when its size differs from the new result; if three shown
            // roles become three other roles, the old ones stay until refresh.
            runIfFalse(enabledRoles.size == first.size) { enabledRoles.clear() }
            enabledRoles.runIfEmpty { enabledRoles.addAll(first) }
            runIfFalse(disabledRoles.size == second.size) { disabledRoles.clear() }
            disabledRoles.runIfEmpty { disabledRoles.addAll(second) }

            // Filters are added only while the list is empty, so later calls leave it as it is.
            allFilters.runIfEmpty { allFilters.addAll(filterListAll()) }

            version.value = repository.loadJson().getStringOrEmpty("version")
        }
    }

    suspend fun filterListAll(): List<FilterInfo>  = withContext(dispatcher) {
        filterList?.also { return@withContext it }
        val filters = repository.loadSummaries()
        filterList = filters
        return@withContext filters
    }

    fun refresh() {
        loader.launch {
            tracker.log { "refresh start ${roleList?.size ?: -1} " }
            // The lists are cleared before loading, so they stay empty until the new result
            // arrives.
            enabledRoles.clear()
            disabledRoles.clear()
            tracker.log { "refresh prepare filter:${filterList?.size ?: -1} role${roleList?.size ?: -1}" }
            val (first, second) = loadFilteredRoles()
            enabledRoles.addAll(first)
            disabledRoles.addAll(second)
            version.value = repository.loadJson().getStringOrEmpty("version")
        }
    }

    suspend fun roleListAll(): List<RoleInfo>  = withContext(dispatcher) {
        roleList?.also { return@withContext it }
        // The result is cached, so this call runs only once while roleList stays set.
        val list = repository.getPagerRoles(0, 0)
        roleList = list
        return@withContext list
    }
}
