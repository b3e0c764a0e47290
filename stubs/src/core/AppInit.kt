// Stand-in for the Firebase app initialiser: remembers the application context.
package core

import android.content.Context

object AppInit {
    @Volatile
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
