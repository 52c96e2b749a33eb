/*
 * Implements KeyValueStore over a private SharedPreferences file named "settings", taken from the
 * Koin-injected Application. Reads pass straight to the framework getters, and every write goes
 * through applyEdit. uuid() initializes DeviceIdHelper, derives an identifier with createUuid only
 * when none is stored, and saves it under PREF_KEY_UUID, so later calls return the stored value.
 */
package com.fennotix.domain.util

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.lanmetec.component.KoinTools
import deviceid.DeviceIdHelper

class PreferencesMgrImpl : KeyValueStore {

    private val app: Application by KoinTools.injectApplication()

    private fun getApplication(): Application {
        return app
    }

    /**
     * Opened on first access, so the injected Application must resolve by then.
     */
    private val sharedPrefs by lazy {
        getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
    }

    @JvmName("requireSharedPrefs")
    private fun getSharedPrefs(): SharedPreferences {
        return sharedPrefs
    }

    /**
     * Each put or remove is its own edit, committed synchronously on the calling thread; the
     * Boolean result of commit is ignored.
     */
    private fun applyEdit(action: (SharedPreferences.Editor) -> Unit) {
        getSharedPrefs().edit()
            ?.apply {
                action(this)
                commit()
            }
    }

    override fun containsKey(key: String): Boolean {
        return getSharedPrefs().contains(key)
    }


    override fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getSharedPrefs().getBoolean(key, defaultValue)
    }

    override fun getInt(key: String, defaultValue: Int): Int {
        return getSharedPrefs().getInt(key, defaultValue)
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return getSharedPrefs().getLong(key, defaultValue)
    }

    override fun getString(key: String, value: String): String {
        // The framework getter is nullable, so the caller's default replaces a null result.
        return getSharedPrefs().getString(key, value) ?: value
    }

    /**
     * The returned set comes from the framework call as is.
     */
    override fun getStringSet(key: String, value: Set<String>): Set<String> {
        return getSharedPrefs().getStringSet(key, value) ?: value
    }

    override fun putBoolean(key: String, value: Boolean) {
        applyEdit {
            it.putBoolean(key, value)
        }
    }

    override fun putInt(key: String, value: Int) {
        applyEdit {
            it.putInt(key, value)
        }
    }

    override fun putLong(key: String, value: Long) {
        applyEdit {
            it.putLong(key, value)
        }
    }

    fun putFloat(key: String, value: Float) {
        applyEdit {
            it.putFloat(key, value)
        }
    }

    override fun putString(key: String, value: String) {
        applyEdit {
            it.putString(key, value)
        }
    }

    override fun putStringSet(key: String, value: Set<String>) {
        applyEdit {
            it.putStringSet(key, value)
        }
    }

    fun remove(key: String) {
        applyEdit {
            it.remove(key)
        }
    }

    /**
     * Also removes the stored uuid, so the next uuid() call derives and saves a new one.
     */
    fun clear() {
        applyEdit {
            it.clear()
        }
    }

    /**
     * Tries IMEI, Android ID, Widevine ID, pseudo ID and GUID in that order, stopping at the first
     * non-blank result. Each branch assigns deviceId through also before testing it, so if every
     * source is blank, the blank GUID result is returned.
     */
    fun createUuid(): String {
        var deviceId = ""
        if (DeviceIdHelper.getIMEI(mApp).also { deviceId = it }.isNotBlank()) {
            //获取IMEI，只支持Android 10之前的系统，需要READ_PHONE_STATE权限，可能为空
            getLogger().info { " getUUID: 获取IMEI，只支持Android 10之前的系统，需要READ_PHONE_STATE权限，可能为空" }
        } else if (DeviceIdHelper.getAndroidID(mApp).also { deviceId = it }.isNotBlank()) {
            //获取安卓ID，可能为空
            getLogger().info { " getUUID: 获取安卓ID，可能为空" }
        } else if (DeviceIdHelper.getWidevineID().also { deviceId = it }.isNotBlank()) {
            //获取数字版权管理ID，可能为空
            getLogger().info { " getUUID: 获取数字版权管理ID，可能为空" }
        } else if (DeviceIdHelper.getPseudoID().also { deviceId = it }.isNotBlank()) {
            //获取伪造ID，根据硬件信息生成，不会为空，有大概率会重复
            getLogger().info { " getUUID: 获取伪造ID，根据硬件信息生成，不会为空，有大概率会重复" }
        } else if (DeviceIdHelper.getGUID(mApp).also { deviceId = it }.isNotBlank()) {
            //获取GUID，随机生成，不会为空
            getLogger().info { " getUUID: 获取GUID，随机生成，不会为空" }
        }

        getLogger().info { " getUUID: $deviceId" }
        return deviceId
    }

    override fun uuid(): String {
        // DeviceIdHelper is initialized before createUuid queries it, even when a value is already
        // stored.
        initDeviceId()
        // The identifier is written once; later device-ID changes do not alter the saved value.
        if (!containsKey(PREF_KEY_UUID)) {
            putString(PREF_KEY_UUID, createUuid())
        }
        return getString(PREF_KEY_UUID)
    }

    fun initDeviceId() {
        DeviceIdHelper.init(mApp)
    }

    companion object {
        /**
         * Preference key under which the derived device identifier is persisted.
         */
        private const val PREF_KEY_UUID = "PreferencesMgrImpl_uuid"

    }

}
