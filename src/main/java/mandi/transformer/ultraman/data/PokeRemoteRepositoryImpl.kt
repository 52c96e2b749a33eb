/*
 * Fetches text for a file name from a remote source: the name selects a package-name and key pair,
 * the pair goes to the injected remote source, and the fetched string is decoded, parsed as JSON
 * and reduced to its "content" field. An unmapped name or any thrown error yields an empty string.
 */
package mandi.transformer.ultraman.data

import android.app.Application
import com.fennotix.wiki.data.wiki.UpdateSource
import com.lanmetec.component.AdRemoteSource
import com.lanmetec.component.KoinTools
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject

class PokeRemoteRepositoryImpl(private val filename: String) : UpdateSource {
    private val remoteService: AdRemoteSource by KoinTools.injectRemoteConfigure()
    private val application: Application by KoinTools.injectApplication()

    /**
     * Built lazily, so the injected application is first read on the first update call; only
     * "music/poke.mp3" has an entry.
     */
    private val mKeyMap by lazy {
        hashMapOf<String, Pair<String, String>>().apply {
            this["music/poke.mp3"] =
                application.applicationContext.packageName to "YOUR_REMOTE_KEY"
        }
    }

    private val logTag = KoinTools.injectLog("PokeRepositoryRemoteImpl")

    override suspend fun update(): String {
        // Unmapped names return here, before any remote call.
        val target = mKeyMap[filename] ?: return ""
        // Reassigned after each step; a throw partway gives an empty string, so the local data is
        // used.
        var protocolItem = ""
        try {
            val completeAppName = target.first
            val fileNameOfAppName = target.second
            val protocol = remoteService.put(completeAppName, fileNameOfAppName)
            protocolItem = protocol.fetchAfter(86400L)
            protocolItem = remoteService.decode(protocolItem)
            val obj = protocolItem.parseNestedJSONObject()
            protocolItem = obj.getStringOrEmpty("content")
        } catch (e: Throwable) {
            protocolItem = ""
        }
        return protocolItem
    }
}
