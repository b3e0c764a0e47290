// Stand-in for the Firebase Remote Config Kotlin extensions (remoteConfig, get, remoteConfigSettings).
package remoteconfigext

import com.google.firebase.Firebase
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigSettings
import remoteconfig.RemoteConfigValue

private val sharedRemoteConfig = RemoteConfig()

val Firebase.remoteConfig: RemoteConfig
    get() = sharedRemoteConfig

operator fun RemoteConfig.get(key: String): RemoteConfigValue = getValue(key)

fun remoteConfigSettings(init: RemoteConfigSettings.Builder.() -> Unit): RemoteConfigSettings =
    RemoteConfigSettings.Builder().apply(init).build()
