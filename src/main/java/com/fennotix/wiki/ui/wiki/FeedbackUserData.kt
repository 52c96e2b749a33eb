/*
 * Loads a JSON asset once and exposes its product id and icon list, alongside stored nickname and
 * avatar preferences.
 */
package com.fennotix.wiki.ui.wiki

import com.fennotix.domain.util.AssetUtil
import com.fennotix.domain.util.PreferenceItem
import com.lanmetec.component.collectJSONArray
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.component.parseNestedJSONObject
import org.json.JSONObject

object FeedbackUserData {
    /**
     * Read and parsed only on first access, and then cached for the life of the object.
     */
    val json: JSONObject by lazy {
        val json = AssetUtil()
            .setPath("pokedex/json/all_alerts.mp3")
            .readAssets()
        getLogger().log { "WikiPickAvatarScreen = JSON=$json" }
        json.parseNestedJSONObject()
    }

    val productID: String by lazy {
        json.getStringOrEmpty("product")
    }
    val avatars: ArrayList<String> by lazy { json.collectJSONArray("icon") }
    val nicknamePref = PreferenceItem("feed_nickname", "")
    /**
     * This is not lazy, so initializing the object reads the asset. The icon array must have at
     * least one entry, since random() throws on an empty list.
     */
    val avatarPref = PreferenceItem("feed_avatar", avatars.random())


    /**
     * True until a nickname is stored, because the preference defaults to an empty string.
     */
    val isNicknameEmpty: Boolean
        get() = nicknamePref.value.isEmpty()
}
