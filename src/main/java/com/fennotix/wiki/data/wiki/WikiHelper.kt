/*
 * Stores favourite role ids as a string-set preference and detects changes in spider content.
 * saveFavStatus writes one role's fav flag into the stored set. updateFavStatus pushes the stored
 * set back into each role's fav state. onSpiderUpdated compares the first fetched item's title
 * with a stored value and registers a callback that runCallback later fires to record it.
 */
package com.fennotix.wiki.data.wiki

import com.fennotix.lib.spider.SpiderSource
import com.lanmetec.component.KoinTools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object WikiHelper {

    private val logger by KoinTools.instance.injectLog("WikiHelper")

    private val prefStore by KoinTools.instance.injectPreferencesMgr()


    fun saveFavStatus(roleInfo: IRoleInfo) {
        // The code edits a new copy rather than the set returned by favRoleIds.
        val roleIds = HashSet<String>().apply {
            addAll(favRoleIds())
        }
        logger.log { "saveFavStatus ${roleInfo.name} ${roleInfo.fav.value}" }
        if (roleInfo.fav.value) {
            roleIds.add(roleInfo.id)
        } else {
            roleIds.remove(roleInfo.id)
        }
        prefStore.putStringSet(favKey, roleIds)
    }

    fun updateFavStatus(roleList: List<IRoleInfo>) {
        logger.log { "updateFavStatus ${roleList.size}" }
        val roleIds = favRoleIds()
        roleList.forEach {
            // Roles missing from the stored set are reset to false rather than left unchanged.
            it.fav.value = roleIds.contains(it.id)
            logger.log {
                "${it.fav.value}"
            }
        }
    }

    fun favRoleIds(): Set<String> = prefStore.getStringSet(favKey)

    private val favKey = "wiki_fav_role_key"


    /**
     * Keyed like onSpiderUpdated's key, so a later call for the same key replaces the earlier
     * callback.
     */
    private val callbacks = HashMap<String, () -> Unit>()

    /**
     * Returns null and does nothing until a fetch for this key has succeeded.
     */
    fun runCallback(key: String) = callbacks[key]?.invoke()

    // Reports an update when the first item's title differs from the stored one;
    // the registered callback stores the new title and clears the update flag.
    fun onSpiderUpdated(
        spider: SpiderSource,
        key: String,
        onChanged: (hasUpdate: Boolean) -> Unit
    ) {
        GlobalScope.launch {
            // Any failure, including an empty list at index 0, is swallowed and leaves no callback
            // registered.
            runCatching {
                val infoList = spider.fetchMedia(0, 0)
                val version = infoList[0].title

                val preVersion = prefStore.getString(key)

                if (preVersion != version) {
                    // Runs on the GlobalScope coroutine's thread, not the caller's.
                    onChanged(true)
                }

                callbacks[key] = {
                    prefStore.putString(key, version)
                    onChanged(false)
                }
            }
        }
    }
}
