package com.lanmetec.component

import com.fennotix.domain.util.JsonUtil
import org.json.JSONObject

/** The object this text holds; an empty object when it is not one. */
fun String.obj(): JSONObject = JsonUtil.obj(this)

fun String.parseNestedJSONObject(): JSONObject = obj()

/** The value under key as text; "" when it or the object is missing. */
fun JSONObject?.getStringOrEmpty(key: String): String = if (this == null) "" else JsonUtil.string(this, key)

fun JSONObject.string(key: String): String = getStringOrEmpty(key)
