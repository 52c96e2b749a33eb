/*
 * Declares the typed get and put operations for app settings. Reads without an explicit default
 * fall back to false, 0, 0L, "" or an empty set. isDocPrivateAgreed relies on the false default to
 * mean that nothing has been stored yet.
 */
package com.fennotix.domain.util

/**
 * The app's key-value settings; a missing key reads as the default.
 */
interface KeyValueStore {
    fun containsKey(key: String): Boolean
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean
    fun getInt(key: String, defaultValue: Int = 0): Int
    fun getLong(key: String, defaultValue: Long = 0): Long
    fun getString(key: String, value: String = ""): String
    fun getStringSet(key: String, value: Set<String> = emptySet()): Set<String>
    fun putBoolean(key: String, value: Boolean)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String)
    fun putStringSet(key: String, value: Set<String>)
    /** A device id, made once and then kept. */
    fun uuid(): String
}
