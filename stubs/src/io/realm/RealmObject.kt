// Stand-in for the Realm object database's base class of stored records.
package io.realm

abstract class RealmObject {
    internal var realm: Realm? = null

    /** Removes this record from the store it was inserted in. */
    fun deleteFromRealm() {
        val owner = checkNotNull(realm) { "the object is not in a Realm" }
        synchronized(owner.records) { owner.records.removeAll { it === this } }
        realm = null
    }
}
