// Stand-in for the Realm object database (its native engine can't load on the JVM): records kept in memory,
// per configuration name, in a process-wide store.
package io.realm

import android.content.Context
import android.os.Handler
import android.os.Looper

class Realm private constructor(private val config: RealmConfiguration) {
    abstract class Callback {
        abstract fun onSuccess(realm: Realm)
    }

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    internal val records: MutableList<RealmObject> = synchronized(stores) { stores.getOrPut(config.name) { ArrayList() } }

    /** Execute a transaction synchronously. An exception ends it and is thrown on; changes are not rolled back. */
    fun executeTransaction(transaction: Transaction) {
        check(config.allowWritesOnUiThread || Looper.myLooper() != Looper.getMainLooper()) { "writes on the UI thread are not allowed" }
        transaction.execute(this)
    }

    /** The object itself is kept and linked to this store. */
    fun insert(obj: RealmObject) {
        synchronized(records) { records.add(obj) }
        obj.realm = this
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(clazz, this)

    companion object {
        private val stores = HashMap<String, MutableList<RealmObject>>()

        /** The in-memory stores need no setup. */
        fun init(context: Context) {
        }

        fun getInstanceAsync(config: RealmConfiguration, callback: Callback) {
            Handler(Looper.getMainLooper()).post { callback.onSuccess(Realm(config)) }
        }
    }
}
