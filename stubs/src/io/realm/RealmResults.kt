// Stand-in for the Realm object database's query results: a read-only snapshot list.
package io.realm

class RealmResults<E> internal constructor(private val items: List<E>) : AbstractList<E>() {
    override val size get() = items.size
    override fun get(index: Int) = items[index]
}
