// Stand-in for the VPN engine's client connection: binds a callback to the in-process engine stand-in.
package com.github.shadowsocks.aidl

import android.content.Context
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.Engine

/** The engine runs in this process, so its binder never dies and [listenForDeath] changes nothing. */
class ShadowsocksConnection(@Suppress("UNUSED_PARAMETER") listenForDeath: Boolean) {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats) {}
        fun trafficPersisted(profileId: Long) {}
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
    }

    /** Milliseconds between traffic reports while connected; 0 or less turns them off. */
    var bandwidthTimeout = 0L

    /** Connecting again replaces the callback registered before. */
    fun connect(context: Context, callback: Callback) = Engine.register(this, callback)

    fun disconnect(context: Context) = Engine.unregister(this)
}
