/*
 * Shares one process-wide, string-keyed JSONObject map; only this object can reassign it.
 */
package com.fennotix.wiki.ui.old.projects.adapter

import org.json.JSONObject

object JsonObjectCache {
    var cache: HashMap<String, JSONObject> = HashMap()
        private set
}
