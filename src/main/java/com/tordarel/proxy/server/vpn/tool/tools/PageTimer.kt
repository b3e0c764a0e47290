/*
 * Main-thread progress timer that ticks every 20 ms, reports the percent of max elapsed to a
 * ProgressListener and calls onFinish at the end. Until elapsed passes min it advances 20 ms per
 * tick. After that, ticks where event() returns true advance 100 ms, so the timer can finish
 * early.
 */
package com.tordarel.proxy.server.vpn.tool.tools

import android.os.Handler
import android.os.Looper
import app.ads.ProgressListener

class PageTimer(min: Int, max: Int, private var event: () -> Boolean = { true }, private var callback: ProgressListener? = null) {
    var running = false
    var elapsedMs = 0L
    private val intervalMs = 20L
    private var minMs = 0L
    private var maxMs = 0L

    private val handler = Handler(Looper.getMainLooper())

    init {
        // For example, min 2 and max 10 give 2000 and 10000 ms.
        minMs = min * 1000L
        maxMs = max * 1000L
    }

    private val ticker: Runnable = Runnable {
        if (elapsedMs > minMs) {
            if (elapsedMs > maxMs) {
                handleEnd()
                return@Runnable
            }
            if (!event()) elapsedMs += intervalMs else {
                elapsedMs += intervalMs * 5
                if (elapsedMs >= maxMs) {
                    handleEnd()
                    return@Runnable
                }
            }

            // For example, 5000 of 10000 ms reports 50.
            callback?.onProgress((elapsedMs / maxMs.toFloat()) * 100)
        } else {
            elapsedMs += intervalMs

            callback?.onProgress((elapsedMs / maxMs.toFloat()) * 100)
        }
        handler.postDelayed(ticker, intervalMs)
    }

    private fun handleEnd() {
        running = false
        callback?.onFinish()
    }

    fun stop() {
        running = false
        elapsedMs = 0L
        handler.removeCallbacks(ticker)
    }

    fun reset(e: () -> Boolean, l: ProgressListener) {
        // Stopping first removes any pending tick, so it cannot report to the old listener.
        stop()
        event = e
        callback = l
    }

    fun start() {
        // Calls while running are ignored; stop clears leftover ticks and resets elapsed to zero.
        if (running) return
        stop()
        handler.post(ticker)
        running = true
    }
}
