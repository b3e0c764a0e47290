// Stand-in for the Realm object database's query: conditions on record fields read by reflection.
package io.realm

import java.lang.reflect.Field

/** Conditions are AND-ed; or() starts a new group, and a record matches when every condition of some group holds. */
class RealmQuery<E : RealmObject> internal constructor(private val clazz: Class<E>, private val realm: Realm) {
    private val groups = mutableListOf(mutableListOf<(E) -> Boolean>())
    private var sortField: Field? = null

    /**
     * A non-String field just never matches here, while Realm throws IllegalArgumentException on
     * such a type mismatch.
     */
    fun equalTo(field: String, value: String) = add(field) { it == value }

    fun lessThan(field: String, value: Int) = add(field) { it is Number && it.toLong() < value }

    fun greaterThanOrEqualTo(field: String, value: Int) = add(field) { it is Number && it.toLong() >= value }

    fun lessThan(field: String, value: Long) = add(field) { it is Number && it.toLong() < value }

    fun between(field: String, from: Long, to: Long) = add(field) { it is Number && it.toLong() in from..to }

    fun and() = this

    fun or() = apply { groups.add(mutableListOf()) }

    fun sort(field: String) = apply { sortField = field(field) }

    @Suppress("UNCHECKED_CAST")
    fun findAll(): RealmResults<E> {
        val all = synchronized(realm.records) { realm.records.filter { clazz.isInstance(it) }.map { clazz.cast(it) } }
        val used = groups.filter { it.isNotEmpty() }
        var hits = all.filter { e -> used.isEmpty() || used.any { group -> group.all { it(e) } } }
        sortField?.let { f -> hits = hits.sortedWith { a, b -> compareValues(f.get(a) as Comparable<Any>?, f.get(b) as Comparable<Any>?) } }
        // These results are a copy taken at this call, unlike Realm's live RealmResults, which
        // follow later changes to the store.
        return RealmResults(hits)
    }

    fun findFirst(): E? = findAll().firstOrNull()

    private fun add(name: String, test: (Any?) -> Boolean) = apply {
        val f = field(name)
        groups.last().add { test(f.get(it)) }
    }

    private fun field(name: String): Field {
        var c: Class<*>? = clazz
        while (c != null) {
            c.declaredFields.firstOrNull { it.name == name }?.let { it.isAccessible = true; return it }
            c = c.superclass
        }
        throw IllegalArgumentException("no field '$name' in ${clazz.name}")
    }
}
