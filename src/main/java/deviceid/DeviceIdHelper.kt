/*
 * Collects several device identifiers: IMEI, ANDROID_ID, a Widevine DRM id, a pseudo id built from
 * build fields, and a random GUID kept in preferences. Each lookup that can fail is wrapped in
 * runCatching and falls back to an empty string. The DRM and pseudo ids pass through md5 before
 * they are returned.
 */
package deviceid

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaDrm
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import com.fennotix.domain.util.MD5Util
import java.util.UUID

/**
 * Device identifiers, from the most to the least stable. Each returns "" when its source gives
 * nothing on this device.
 */
object DeviceIdHelper {
    private const val GUID_KEY = "device_guid"
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    /** Only before Android 10, and only with READ_PHONE_STATE. */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getIMEI(context: Context): String = runCatching {
        // This return sits inside the inline runCatching block, so it exits getIMEI itself, and
        // API 29 and later always get an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return ""
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        @Suppress("DEPRECATION")
        tm?.deviceId ?: ""
    }.getOrDefault("")

    @SuppressLint("HardwareIds")
    fun getAndroidID(context: Context): String = runCatching {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }.getOrDefault("")

    /** The DRM device id of Widevine, as hex. */
    fun getWidevineID(): String = runCatching {
        val widevine = UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L)
        val drm = MediaDrm(widevine)
        val id = drm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID)
        drm.close()
        // Each byte becomes two lowercase hex digits, negative bytes included, so the bytes 0x0A
        // and -1 give "0aff" before hashing.
        md5(id.joinToString("") { "%02x".format(it) })
    }.getOrDefault("")

    /** Made from the hardware's build fields: never empty, but often shared between devices. */
    fun getPseudoID(): String =
        md5("35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT)

    /** A random id, made once and then kept in the app's preferences. */
    fun getGUID(context: Context): String {
        val prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
        // The first call stores a fresh UUID with an asynchronous apply and returns it; later
        // calls read that stored value back.
        return prefs.getString(GUID_KEY, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(GUID_KEY, it).apply()
        }
    }

    private fun md5(text: String): String = MD5Util(text).S32()
}
