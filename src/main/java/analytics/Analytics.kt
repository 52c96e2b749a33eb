/*
 * Defines the analytics contract. An implementation supplies five abstract members, and every
 * other member is a default that forwards to one of them. The logging and config aliases therefore
 * always behave like the members they wrap. initialize runs the two start-up steps in a fixed
 * order.
 */
package analytics

import android.app.Application
import java.util.HashMap

/**
 * Events and remote config of the analytics service.
 */
interface Analytics {
    fun onEvent(event_id: String, content: String)

    fun logEvent(event_id: String, content: String) = onEvent(event_id, content)

    fun event(event_id: String, content: String) = onEvent(event_id, content)

    /** The remote value of the key, or the default when it has none. */
    fun getRemoteConfigValue(configeName: String, default: String): String

    fun getString(key: String, default: String): String = getRemoteConfigValue(key, default)

    fun updateParams(params: HashMap<String, String>)

    fun preInitApplication(application: Application)

    fun init()

    /** The config map is kept for the service, before initialize starts it. */
    fun setConfig(config: Map<String, String>) = updateParams(HashMap(config))

    /**
     * Callers that use this instead of the two separate calls always get the pre-init step before
     * init.
     */
    fun initialize(application: Application) {
        preInitApplication(application)
        init()
    }
}
