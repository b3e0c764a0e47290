// Stand-in for the Realm object database's configuration: the store name and the UI-thread write switch.
package io.realm

class RealmConfiguration private constructor(internal val name: String, internal val allowWritesOnUiThread: Boolean) {
    class Builder {
        private var name = "default.realm"
        private var allowWrites = false

        fun name(name: String) = apply { this.name = name }

        fun allowWritesOnUiThread(allow: Boolean) = apply { allowWrites = allow }

        fun build() = RealmConfiguration(name, allowWrites)
    }
}
