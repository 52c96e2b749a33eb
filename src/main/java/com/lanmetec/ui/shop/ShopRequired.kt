/*
 * Holds one shop entry read from JSON: a check URL in valid and a lookup key. isAvailable asks
 * IntentTools whether the check URL can be handled and logs the answer. jump opens the URL stored
 * under key in the JSON it is given and reports a shop_open event.
 */
package com.lanmetec.ui.shop

import android.app.Activity
import com.lanmetec.component.IntentTools
import com.lanmetec.component.getStringOrEmpty
import com.lanmetec.ui.player.media
import org.json.JSONObject

class ShopRequired {
    var valid = ""
        private set
    var key = ""
        private set

    /**
     * This is a var so one entry's jump can be replaced, as ShopRequiredMgr does for one key.
     */
    var jump: (Activity?, JSONObject) -> Unit = { activity, jumpJson ->
        IntentTools.startIntentUrl(activity, jumpJson.getStringOrEmpty(key))
        media.onEvent("shop_open", key)
    }

    fun isAvailable(): Boolean = IntentTools.canHandleUrl(valid).apply {
        ShopRequiredMgr.logger.debug {
            "ShopRequired ${key} exist = $this valid = $valid"
        }
    }

    fun parseJson(jsonObject: JSONObject) {
        valid = jsonObject.getStringOrEmpty("valid")
        key = jsonObject.getStringOrEmpty("key")
    }
}
