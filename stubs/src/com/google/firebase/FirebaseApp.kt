// Stand-in for the Firebase app initialiser: remembers the application context.
package com.google.firebase

import android.content.Context

object FirebaseApp {
    @Volatile
    var context: Context? = null
        private set

    fun initializeApp(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
