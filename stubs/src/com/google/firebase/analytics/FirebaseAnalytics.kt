// Stand-in for Firebase Analytics: keeps every logged event in memory (for tests) and writes it to logcat.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics {
    private val logged = mutableListOf<Pair<String, Bundle?>>()

    /** Events in the order they were logged; each Bundle is a copy taken at logging time. */
    val events: List<Pair<String, Bundle?>>
        get() = synchronized(logged) { logged.toList() }

    fun logEvent(name: String, params: Bundle?) {
        val copy = params?.let { Bundle(it) }
        synchronized(logged) { logged.add(name to copy) }
        Log.i("FirebaseAnalytics", "logEvent $name $copy")
    }

    object Param {
        const val VALUE = "value"
        const val CURRENCY = "currency"
    }
}
