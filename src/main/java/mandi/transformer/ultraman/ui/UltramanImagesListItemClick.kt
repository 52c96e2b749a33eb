/*
 * Click handler for an album card: it raises the shared full-screen flag and stores that card's
 * "cover" as the image path to display.
 */
package mandi.transformer.ultraman.ui

import androidx.compose.runtime.MutableState
import com.lanmetec.component.getStringOrEmpty
import org.json.JSONObject

internal class UltramanImagesListItemClick(
    private val bigState: MutableState<Boolean>,
    private val bigImagePath: MutableState<String>,
    private val json: JSONObject
) : () -> Unit {
    override fun invoke() {
        bigState.value = true
        bigImagePath.value = json.getStringOrEmpty("cover")
    }
}
