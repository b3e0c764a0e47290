// Part of the VPN engine stand-in: the service state machine and the traffic sampling. No tunnel is built.
package com.github.shadowsocks.bg

import android.net.TrafficStats as NetStats
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService.State

internal object Engine : IShadowsocksService {
    private val main = Handler(Looper.getMainLooper())
    private val links = LinkedHashMap<ShadowsocksConnection, ShadowsocksConnection.Callback>()
    private val tickers = HashMap<ShadowsocksConnection, Ticker>()

    @Volatile
    override var state = State.Idle
        private set

    @Synchronized fun register(conn: ShadowsocksConnection, cb: ShadowsocksConnection.Callback) {
        unregister(conn)
        links[conn] = cb
        main.post { if (links[conn] === cb) cb.onServiceConnected(this) }
        if (state == State.Connected) startTicker(conn, cb)
    }

    @Synchronized fun unregister(conn: ShadowsocksConnection) {
        links.remove(conn)
        tickers.remove(conn)?.let { main.removeCallbacks(it) }
    }

    @Synchronized fun start() {
        if (state == State.Connecting || state == State.Connected) return
        move(State.Connecting)
        // Both states are set within this one synchronized call, so Connected follows Connecting
        // at once. In the shadowsocks library, by contrast, the service reaches Connected only
        // after it has set up its tunnel.
        move(State.Connected)
    }

    @Synchronized fun stop() {
        if (state != State.Connecting && state != State.Connected) return
        move(State.Stopping)
        move(State.Stopped)
    }

    /** A running service goes down and up again (a switch of server); an idle one just starts. */
    @Synchronized fun reload() {
        if (state != State.Connected) return start()
        move(State.Stopped)
        move(State.Connected)
    }

    private fun move(to: State) {
        state = to
        tickers.values.forEach { main.removeCallbacks(it) }
        tickers.clear()
        if (to == State.Connected) links.forEach { (conn, cb) -> startTicker(conn, cb) }
        val name = Core.currentProfile?.main?.name
        val targets = links.toList()
        main.post { targets.forEach { (conn, cb) -> if (links[conn] === cb) cb.stateChanged(to, name, null) } }
    }

    private fun startTicker(conn: ShadowsocksConnection, cb: ShadowsocksConnection.Callback) {
        if (conn.bandwidthTimeout <= 0) return
        val ticker = Ticker(conn, cb)
        tickers[conn] = ticker
        main.postDelayed(ticker, conn.bandwidthTimeout)
    }

    /** Reports the device's total byte counters as per-second rates over each interval. */
    private class Ticker(val conn: ShadowsocksConnection, val cb: ShadowsocksConnection.Callback) : Runnable {
        private var tx = NetStats.getTotalTxBytes()
        private var rx = NetStats.getTotalRxBytes()
        private var time = SystemClock.elapsedRealtime()

        override fun run() {
            val nowTx = NetStats.getTotalTxBytes()
            val nowRx = NetStats.getTotalRxBytes()
            val now = SystemClock.elapsedRealtime()
            val ms = (now - time).coerceAtLeast(1)
            val stats = TrafficStats(rate(tx, nowTx, ms), rate(rx, nowRx, ms))
            tx = nowTx; rx = nowRx; time = now
            cb.trafficUpdated(Core.currentProfile?.main?.id ?: 0L, stats)
            if (tickers[conn] === this && conn.bandwidthTimeout > 0) main.postDelayed(this, conn.bandwidthTimeout)
        }

        /** Negative counters mean "unsupported", so they give 0, as does a counter that went back. */
        private fun rate(before: Long, after: Long, ms: Long) =
            if (before < 0 || after < before) 0L else (after - before) * 1000 / ms
    }
}
