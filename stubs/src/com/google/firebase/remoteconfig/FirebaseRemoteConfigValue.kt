// Stand-in for a Firebase Remote Config value: one JSON value, or null when the key is missing.
package com.google.firebase.remoteconfig

import org.json.JSONObject

class FirebaseRemoteConfigValue(private val raw: Any?) {
    /** Missing key -> ""; arrays/objects -> their JSON text; anything else -> its text. */
    fun asString(): String = if (raw == null || raw == JSONObject.NULL) "" else raw.toString()

    /** Numbers -> their long value; numeric strings are parsed; anything else -> 0. */
    fun asLong(): Long = when (raw) {
        is Number -> raw.toLong()
        is String -> raw.trim().toLongOrNull() ?: raw.trim().toDoubleOrNull()?.toLong() ?: 0L
        else -> 0L
    }
}
