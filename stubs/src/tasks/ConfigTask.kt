// Stand-in for the Play services Task returned by a remote config fetch: the fetch has already ended
// when the task is handed out, so each completion listener is run on the main looper.
package tasks

import android.os.Handler
import android.os.Looper

class ConfigTask<T> internal constructor(val isSuccessful: Boolean) {
    fun addOnCompleteListener(listener: (ConfigTask<T>) -> Unit): ConfigTask<T> {
        Handler(Looper.getMainLooper()).post { listener(this) }
        return this
    }
}
