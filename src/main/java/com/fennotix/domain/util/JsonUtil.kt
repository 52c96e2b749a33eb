/*
 * Reads org.json values without throwing: most helpers catch parse or lookup errors and fall back
 * to an empty string, JSONObject or JSONArray, or to null for the isValid variants. Path helpers
 * walk nested objects by a list of keys, and formatJson trims text around a JSON object.
 */
package com.fennotix.domain.util

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object JsonUtil {

    /**
     * 获取值
     */
    fun string(
        jsonObject: JSONObject,
        key: String
    ) = try {
        jsonObject.getString(key)
    } catch (e: Exception) {
        null
    } ?: ""

    fun parseJsonArray(json: String, keys: ArrayList<String>): JSONArray {
        return try {
            if (keys.isEmpty()) return array(json)
            var jsonObject = obj(json)
            // Walks every key but the last as an object, and the last names the array, so keys [a,
            // b] read json.a.b; a missing key throws JSONException, caught below as an empty
            // array.
            for (index in 0..keys.size - 2) {
                jsonObject = jsonObject.getJSONObject(keys[index]) ?: JSONObject()
            }
            array(jsonObject, keys.last())
        } catch (e: JSONException) {
            JSONArray()
        }
    }

    /**
     * 获取JsonArray数据
     */
    fun array(
        jsonObject: JSONObject,
        key: String
    ) = try {
        jsonObject.getJSONArray(key)
    } catch (e: Exception) {
        null
    } ?: JSONArray()

    /**
     * 获取JsonObject数据
     */
    fun obj(
        jsonObject: JSONObject,
        key: String
    ) = try {
        jsonObject.getJSONObject(key)
    } catch (e: Exception) {
        null
    } ?: JSONObject()

    /**
     * 获取JsonObjectFull数据
     */
    fun obj(
        jsonObject: JSONObject,
        keys: ArrayList<String>
    ): JSONObject {
        var json = jsonObject
        keys.forEach {
            // Absent keys are skipped and the walk stays on the same object; a present key that
            // isn't an object resets it to an empty object.
            if (json.has(it)) {
                json = obj(json, it)
            }
        }
        return json
    }

    /**
     * 解析对象并验证有效性
     */
    fun isValid(json: String) = if (json.isEmpty()) null else try {
        JSONObject(json)
    } catch (e: Exception) {
        null
    }

    /**
     * 解析对象并验证有效性
     */
    fun isValidAutoConverArray(json: String) =
        if (json.isEmpty()) null else if (json.startsWith("[")) try {
            JSONObject().let {
                it.put("items", JSONArray(json))
                it
            }
        } catch (e: Exception) {
            null
        } else try {
            JSONObject(json)
        } catch (e: Exception) {
            null
        }

    /**
     * 获取JsonObject数据
     */
    fun obj(json: String, vararg keys: String) = try {
        var objectJson = JSONObject(json)
        keys.forEach {
            objectJson = objectJson.getJSONObject(it)
        }
        objectJson
    } catch (e: Exception) {
        JSONObject()
    }

    /**
     * 获取JsonArrayFull数据
     */
    fun array(json: String) = try {
        JSONArray(json)
    } catch (e: Exception) {
        null
    } ?: JSONArray()

    /**
     * 格式化json语法的字符串（去掉json前面的"var chartOption =","SMGPackCache.item = "等字符串）
     */
    fun formatJson(json: String): String {
        val begin = json.indexOf("{")
        val end = json.lastIndexOf("}")
        // Trims only when a brace comes after the first character and a closing brace follows; for
        // "x = {a}" begin is 4 and the result is {a}.
        return if (begin in 1..(end - 1)) {
            json.substring(begin, end + 1)
        } else {
            json
        }
    }

    @Throws(JSONException::class)
    fun propToDes(obj: JSONObject, flagStart: String = ":", flagEnd: String = "<br>"): String {
        return if (obj.has("props")) {
            var string = ""
            obj.getJSONArray("props")?.run {
                var flag = ""
                for (i in 0 until length()) {
                    val jsonObject = getJSONObject(i)
                    string = "$string$flag" +
                            "${JsonUtil.string(jsonObject, "name")}$flagStart" +
                            JsonUtil.string(jsonObject, "des")
                    flag = flagEnd
                }
            }
            string
        } else ""
    }
}
