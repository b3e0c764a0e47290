// Stand-in for the Play services Task returned by a remote config fetch: completes once, and runs
// its completion listeners on the main looper (also those added after completion).
package tasks

import android.os.Handler
import android.os.Looper

class ConfigTask<T> {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val pending = mutableListOf<(ConfigTask<T>) -> Unit>()
    private var complete = false

    @Volatile
    var isSuccessful = false
        private set

    fun addOnCompleteListener(listener: (ConfigTask<T>) -> Unit): ConfigTask<T> {
        synchronized(this) {
            if (!complete) {
                pending.add(listener)
                return this
            }
        }
        mainHandler.post { listener(this) }
        return this
    }

    internal fun complete(success: Boolean) {
        val toRun = synchronized(this) {
            check(!complete) { "task already complete" }
            isSuccessful = success
            complete = true
            pending.toList().also { pending.clear() }
        }
        toRun.forEach { listener -> mainHandler.post { listener(this) } }
    }
}
