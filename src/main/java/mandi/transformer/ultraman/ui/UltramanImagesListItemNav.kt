/*
 * Opens the "wiki_media_list" route for an album card, passing the card's "name" and "value"
 * joined by a single space as the argument.
 */
package mandi.transformer.ultraman.ui

import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.ui.navigation.NavHostControllerHolder
import org.json.JSONObject

internal class UltramanImagesListItemNav(private val json: JSONObject) : () -> Unit {
    override fun invoke() {
        NavHostControllerHolder.instance.navigate(
            "wiki_media_list",
            json.getStringOrEmpty("name") + " " + json.getStringOrEmpty("value")
        )
    }
}
