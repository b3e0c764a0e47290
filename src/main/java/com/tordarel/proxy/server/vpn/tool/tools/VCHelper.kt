/*
 * Bridges a Shadowsocks service connection to a list of StatsListener objects by turning service
 * state and traffic callbacks into display strings. start either reloads or starts the service.
 * connect binds ServiceCallback, whose stateChanged and trafficUpdated fan out to every listener.
 * A main-looper ticker counts seconds from startTicker until reset removes it. suppressStop is set
 * by start when the server was switched, so ServiceCallback skips the next Stopped state once
 * instead of clearing the selection and resetting listeners.
 */
package com.tordarel.proxy.server.vpn.tool.tools

import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import app.ads.ServerSelector
import app.ads.StatsListener
import com.tordarel.proxy.server.vpn.tool.BaseApp
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService

object VCHelper {
    /**
     * The membership checks in addListener and removeListener keep entries unique, and every
     * notification in this object iterates this list.
     */
    private var listeners: MutableList<StatsListener> = ArrayList()
    val vCallback: ServiceCallback by lazy { ServiceCallback() }

    /**
     * Shared by connect and ServiceCallback.onBinderDied, which disconnects and rebinds this same
     * instance.
     */
    private val connection = ShadowsocksConnection(true).apply {
        bandwidthTimeout = 3000
    }

    private var handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Seconds counted by timerTicker; startTicker and reset set it back to zero.
     */
    private var elapsedSeconds = 0
    /**
     * One-shot flag: set by start on a switch, and cleared by the first Stopped state that
     * stateChanged sees afterwards.
     */
    private var suppressStop = false


    fun stop() {
        Core.stopService()
        ServerSelector.clearSelection()
    }

    fun addListener(l: StatsListener) {
        if (l !in listeners) listeners.add(l)
    }

    fun removeListener(l: StatsListener) {
        if (l in listeners) listeners.remove(l)
    }

    /**
     * Reposts itself every 1000 ms on the main looper, so it keeps running until reset calls
     * removeCallbacks.
     */
    private var timerTicker = object : Runnable {
        override fun run() {
            elapsedSeconds++
            listeners.forEach {
                it.onTimer(elapsedSeconds.formatDuration())
            }
            handler.postDelayed(this, 1000)
        }
    }


    /**
     * On a switched server, the flag is set before reloadService so that a Stopped state arriving
     * next leaves the selection and listeners untouched.
     */
    fun start() {
        if (ServerSelector.isSwitched()) {
            suppressStop = true
            Core.reloadService()
            return
        }
        Core.startService()
    }


    fun connect() {
        connection.connect(BaseApp.appContext, vCallback)
    }

    fun startTicker() {
        elapsedSeconds = 0
        handler.post(timerTicker)
    }

    // **Reset Traffic & Timer**
    fun reset() {
        handler.removeCallbacks(timerTicker)
        elapsedSeconds = 0

        listeners.forEach {
            it.onTraffic("0.0 Mb/s", "0.0 Mb/s")
            it.onTimer("00:00:00")
        }
    }

    /**
     * Formats whole seconds as zero-padded h:m:s; for example, 3725 gives h=1, m=62%60=2, s=5, so
     * "01:02:05".
     */
    private fun Int.formatDuration(): String {
        val h = this / 60 / 60
        val m = (this / 60) % 60
        val s = ((this % 60) % 60)
        // Hours are not capped, so 360000 seconds formats as "100:00:00".
        return (if (h < 10) "0$h" else "$h") + ":" +
                (if (m < 10) "0$m" else "$m") + ":" +
                (if (s < 10) "0$s" else "$s")
    }

    fun refreshServerState() {
        listeners.forEach {
            it.onReset()
        }
    }

    fun resetListenersConnected() {
        listeners.forEach {
            it.onToggle(false)
        }
    }

    class ServiceCallback : ShadowsocksConnection.Callback {
        override fun onServiceDisconnected() {}
        override fun trafficPersisted(l: Long) = super.trafficPersisted(l)
        override fun onServiceConnected(service: IShadowsocksService) {}

        /**
         * Rebinds after the service process dies, using this callback again so updates keep
         * reaching listeners.
         */
        override fun onBinderDied() {
            connection.disconnect(BaseApp.appContext)
            connection.connect(BaseApp.appContext, this)
        }

        override fun stateChanged(state: BaseService.State, name: String?, msg: String?) {
            when (state) {
                BaseService.State.Connected -> {
                    listeners.forEach {
                        it.onToggle(true)
                    }
                }

                BaseService.State.Stopped -> {
                    // Clearing the flag before returning means only the first Stopped after a
                    // switch is skipped.
                    if (suppressStop) {
                        suppressStop = false
                        return
                    }
                    ServerSelector.clearSelection()
                    // reset already sends zeroed traffic and timer strings, and onReset follows
                    // after that.
                    reset()
                    listeners.forEach {
                        it.onReset()
                    }
                }

                else -> {

                }
            }
        }

        override fun trafficUpdated(l: Long, trafficStats: TrafficStats) {
            listeners.forEach {
                // The upload rate (txRate) goes first and the download rate (rxRate) second, each
                // given in formatFileSize's unit with "/s" appended.
                it.onTraffic(
                    "${Formatter.formatFileSize(BaseApp.appContext, trafficStats.txRate)}/s",
                    "${Formatter.formatFileSize(BaseApp.appContext, trafficStats.rxRate)}/s",
                )
            }
        }
    }
}
