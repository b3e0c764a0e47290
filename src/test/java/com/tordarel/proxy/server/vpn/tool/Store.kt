/*
 * Opens the "TbaBase" Realm asynchronously, idles the main looper so onSuccess hands back the
 * instance, and returns every TbaData record in it.
 */
package com.tordarel.proxy.server.vpn.tool

import com.tordarel.proxy.server.vpn.tool.tba.TbaData
import io.realm.Realm
import io.realm.RealmConfiguration
import org.robolectric.shadows.ShadowLooper

/** The tracking queue as TbaBase keeps it: the records of the "TbaBase" Realm. */
object Store {
    fun open(): Realm {
        var opened: Realm? = null
        Realm.getInstanceAsync(RealmConfiguration.Builder().name("TbaBase").allowWritesOnUiThread(true).build(),
            object : Realm.Callback() {
                override fun onSuccess(realm: Realm) {
                    opened = realm
                }
            })
        ShadowLooper.idleMainLooper()
        // Throws if the looper ran without the callback opening the Realm.
        return opened!!
    }

    fun records(): List<TbaData> = open().where(TbaData::class.java).findAll()
}
