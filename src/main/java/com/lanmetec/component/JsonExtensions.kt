/*
 * Null-tolerant helpers over org.json. Lookups of strings, objects and arrays return an empty
 * value instead of null, apart from getJSONArrayOrNull. Parsing and string reads go through
 * JsonUtil. Each extension has a plain-function twin renamed with JvmName, because both would
 * otherwise compile to the same static JVM signature.
 */
package com.lanmetec.component

import com.fennotix.domain.util.JsonUtil
import org.json.JSONArray
import org.json.JSONObject

/** The object this text holds; an empty object when it is not one. */
fun String.obj(): JSONObject = JsonUtil.obj(this)

/**
 * Same result as obj(); it is only another name for it.
 */
fun String.parseNestedJSONObject(): JSONObject = obj()

/** The value under key as text; "" when it or the object is missing. */
fun JSONObject?.getStringOrEmpty(key: String): String = if (this == null) "" else JsonUtil.string(this, key)

/**
 * Null-safe through getStringOrEmpty, even though the receiver here is non-null.
 */
fun JSONObject.string(key: String): String = getStringOrEmpty(key)

/** The items of the array under key that are of type T; empty when there is no such array. */
inline fun <reified T> JSONObject?.collectJSONArray(key: String): ArrayList<T> {
    val list = ArrayList<T>()
    // A missing key and a non-array value both return the empty list.
    val array = this?.optJSONArray(key) ?: return list
    // Items that are not T, and null items, are skipped because as? T gives null for them.
    // Example: [1, "a", 2] with T = Int gives [1, 2].
    for (i in 0 until array.length()) (array.opt(i) as? T)?.let { list.add(it) }
    return list
}

@JvmName("collectJSONArrayOf")
inline fun <reified T> collectJSONArray(json: JSONObject?, key: String): ArrayList<T> = json.collectJSONArray(key)

/**
 * optJSONArray gives null for a missing or non-array value. Both cases return a new empty array
 * that is not stored in the object.
 */
fun JSONObject?.getJSONArrayOrEmpty(key: String): JSONArray = this?.optJSONArray(key) ?: JSONArray()

/**
 * The same rule for objects: a missing or non-object value gives a detached empty JSONObject.
 */
fun JSONObject?.getChildJSONObjectOrEmpty(key: String): JSONObject = this?.optJSONObject(key) ?: JSONObject()

/**
 * An index out of range, or an entry that is not an object, also gives a detached empty object.
 */
fun JSONArray?.getJSONObjectAtOrEmpty(index: Int): JSONObject = this?.optJSONObject(index) ?: JSONObject()

/** The array under key, or null when there is none. */
fun getJSONArrayOrNull(json: JSONObject?, key: String): JSONArray? = json?.optJSONArray(key)

fun JSONArray.forEachJSONItem(action: (Any) -> Unit) {
    // Visits indexes 0 until length(), so an empty array calls action zero times. get, unlike the
    // opt helpers, throws when an index holds no value.
    for (i in 0 until length()) action(get(i))
}

@JvmName("parseNestedJSONObjectOf")
fun parseNestedJSONObject(text: String): JSONObject = text.obj()

@JvmName("getStringOrEmptyOf")
fun getStringOrEmpty(json: JSONObject?, key: String): String = json.getStringOrEmpty(key)

@JvmName("getChildJSONObjectOrEmptyOf")
fun getChildJSONObjectOrEmpty(json: JSONObject?, key: String): JSONObject = json.getChildJSONObjectOrEmpty(key)

@JvmName("getJSONArrayOrEmptyOf")
fun getJSONArrayOrEmpty(json: JSONObject?, key: String): JSONArray = json.getJSONArrayOrEmpty(key)

@JvmName("forEachJSONItemOf")
fun forEachJSONItem(array: JSONArray, action: (Any) -> Unit) = array.forEachJSONItem(action)
