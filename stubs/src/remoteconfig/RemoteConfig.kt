// Stand-in for Firebase Remote Config: "remote" values are read from a local JSON object file whose
// path is the system property "stub.remote.config" (default "stubs/remote_config.json").
package remoteconfig

import android.util.Log
import org.json.JSONObject
import tasks.ConfigTask
import java.io.File

class RemoteConfig {
    private var settings = RemoteConfigSettings.Builder().build()
    private var values = JSONObject()
    private var lastPath: String? = null
    private var lastFetchMs = 0L

    @Synchronized
    fun setConfigSettings(settings: RemoteConfigSettings) {
        this.settings = settings
    }

    /**
     * Reads and parses the file now; the task succeeds only if that worked, and its listeners run
     * on the main looper. Within fetchInterval seconds of a successful fetch of the same file, the
     * values already fetched are kept and the task succeeds. There is no separate activate step.
     */
    @Synchronized
    fun fetch(): ConfigTask<Unit> {
        val path = System.getProperty("stub.remote.config", "stubs/remote_config.json")
        val now = System.currentTimeMillis()
        if (path == lastPath && now - lastFetchMs < settings.fetchInterval * 1000) {
            return ConfigTask(true)
        }
        return try {
            values = JSONObject(File(path).readText())
            lastPath = path
            lastFetchMs = now
            ConfigTask(true)
        } catch (e: Exception) {
            Log.w("RemoteConfig", "fetch from $path failed", e)
            ConfigTask(false)
        }
    }

    @Synchronized
    fun getValue(key: String): RemoteConfigValue = RemoteConfigValue(values.opt(key))
}
