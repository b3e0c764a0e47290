// Stand-in for the Play services Task returned by a remote config fetch: the fetch has already ended
// when the task is handed out, so each completion listener is run on the main looper.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

class Task<T> internal constructor(val isSuccessful: Boolean) {
    fun addOnCompleteListener(listener: (Task<T>) -> Unit): Task<T> {
        Handler(Looper.getMainLooper()).post { listener(this) }
        return this
    }
}
