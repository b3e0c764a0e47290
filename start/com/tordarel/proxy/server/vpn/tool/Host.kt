package com.tordarel.proxy.server.vpn.tool

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.Socket
import java.util.concurrent.TimeUnit

/**
 * Runs the app's activities under Robolectric as the system would: a started activity of the app is
 * created and resumed over the one that started it, which is paused and stopped; a finished one is
 * destroyed and the one below it resumes. Time moves on the main looper in small steps, with a short
 * real pause each step so that answers from the network arrive.
 */
class Host {
    val stack = ArrayList<ActivityController<out Activity>>()
    val screens = ArrayList<String>()
    val top: Activity? get() = stack.lastOrNull()?.get()

    fun launchApp() {
        val app = RuntimeEnvironment.getApplication()
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent) {
        stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()?.stop()
        val clz = Class.forName(intent.component!!.className) as Class<Activity>
        stack.add(Robolectric.buildActivity(clz, intent).setup())
        screens.add(clz.simpleName)
    }

    /** Lets [ms] of app time pass, handling the activities started and finished meanwhile. */
    fun run(ms: Long) {
        var left = ms
        while (left > 0) {
            Thread.sleep(2)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            left -= 50
            settle()
        }
    }

    /** Runs until [done] holds, at most [maxMs] of app time. */
    fun runUntil(maxMs: Long = 60_000, done: () -> Boolean): Boolean {
        var left = maxMs
        while (!done() && left > 0) {
            run(50)
            left -= 50
        }
        return done()
    }

    private fun settle() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val finished = stack.lastOrNull { it.get().isFinishing }
            if (finished != null) {
                finished.pause().stop().destroy()
                stack.remove(finished)
                if (stack.lastOrNull()?.get() === top && finished === stack.lastOrNull()) continue
                stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.restart()?.resume()
                continue
            }
            val next = shadowOf(app).nextStartedActivity ?: return
            // Only the app's own screens run here; other intents (home, store, VPN dialog) are left out.
            if (next.component?.packageName == app.packageName) launch(next)
        }
    }

    companion object {
        /** Starts the stand-in tracking/IP server of stubs/ unless it already answers. */
        fun startServer(port: Int = 18765) {
            if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
            val server = ProcessBuilder("java", "stubs/server/TrackServer.java", port.toString())
                .redirectOutput(File("target/track-server.log")).redirectErrorStream(true).start()
            Runtime.getRuntime().addShutdownHook(Thread { server.destroy() })
            repeat(100) {
                if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) return
                Thread.sleep(100)
            }
        }
    }
}
