// Stand-in for Firebase Remote Config: "remote" values are read from a local JSON object file whose
// path is the system property "stub.remote.config" (default "stubs/remote_config.json").
package com.google.firebase.remoteconfig

import android.util.Log
import com.google.android.gms.tasks.Task
import org.json.JSONObject
import java.io.File

class FirebaseRemoteConfig {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()
    private var values = JSONObject()
    private var lastPath: String? = null
    private var lastFetchMs = 0L

    @Synchronized
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
        this.settings = settings
    }

    /**
     * Reads and parses the file now; the task succeeds only if that worked, and its listeners run
     * on the main looper. Within minimumFetchIntervalInSeconds of a successful fetch of the same file, the
     * values already fetched are kept and the task succeeds. There is no separate activate step.
     */
    @Synchronized
    fun fetch(): Task<Unit> {
        val path = System.getProperty("stub.remote.config", "stubs/remote_config.json")
        val now = System.currentTimeMillis()
        if (path == lastPath && now - lastFetchMs < settings.minimumFetchIntervalInSeconds * 1000) {
            return Task(true)
        }
        return try {
            values = JSONObject(File(path).readText())
            lastPath = path
            lastFetchMs = now
            Task(true)
        } catch (e: Exception) {
            Log.w("RemoteConfig", "fetch from $path failed", e)
            Task(false)
        }
    }

    @Synchronized
    fun getValue(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(values.opt(key))
}
