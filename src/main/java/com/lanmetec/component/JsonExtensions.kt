package com.lanmetec.component

import com.fennotix.domain.util.JsonUtil
import org.json.JSONObject

/** The object this text holds; an empty object when it is not one. */
fun String.obj(): JSONObject = JsonUtil.obj(this)

fun String.parseNestedJSONObject(): JSONObject = obj()

/** The value under key as text; "" when it or the object is missing. */
fun JSONObject?.getStringOrEmpty(key: String): String = if (this == null) "" else JsonUtil.string(this, key)

fun JSONObject.string(key: String): String = getStringOrEmpty(key)

/** The items of the array under key that are of type T; empty when there is no such array. */
inline fun <reified T> JSONObject?.collectJSONArray(key: String): ArrayList<T> {
    val list = ArrayList<T>()
    val array = this?.optJSONArray(key) ?: return list
    for (i in 0 until array.length()) (array.opt(i) as? T)?.let { list.add(it) }
    return list
}

@JvmName("collectJSONArrayOf")
inline fun <reified T> collectJSONArray(json: JSONObject?, key: String): ArrayList<T> = json.collectJSONArray(key)
