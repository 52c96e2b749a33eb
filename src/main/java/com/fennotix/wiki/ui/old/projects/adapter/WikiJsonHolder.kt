/*
 * Holds one shared, mutable map from string keys to JSONObject values.
 */
package com.fennotix.wiki.ui.old.projects.adapter

import org.json.JSONObject

object WikiJsonHolder {
  var data = hashMapOf<String, JSONObject>()
}
