// Stand-in for the Firebase Remote Config Kotlin extensions (remoteConfig, get, remoteConfigSettings).
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

private val sharedRemoteConfig = FirebaseRemoteConfig()

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = sharedRemoteConfig

operator fun FirebaseRemoteConfig.get(key: String): FirebaseRemoteConfigValue = getValue(key)

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
