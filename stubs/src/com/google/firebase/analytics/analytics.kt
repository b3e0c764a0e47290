// Stand-in for the Firebase Analytics Kotlin extension `Firebase.analytics`.
package com.google.firebase.analytics

import com.google.firebase.Firebase

private val sharedAnalytics = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = sharedAnalytics
