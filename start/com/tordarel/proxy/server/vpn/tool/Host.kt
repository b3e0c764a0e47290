package com.tordarel.proxy.server.vpn.tool

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.Socket
import java.util.concurrent.TimeUnit

/**
 * Runs the app's activities under Robolectric in Android's order: the top screen pauses, a started
 * one is created and resumed, then the one below it stops; a finishing top screen pauses, the one
 * below restarts and resumes, then the finished one stops and is destroyed. A started single-task
 * screen already open closes the screens above it and comes back instead of a second one. Time moves
 * on the main looper in small steps, with a short real pause each step so that answers from the
 * network arrive.
 */
class Host {
    val stack = ArrayList<ActivityController<out Activity>>()
    val screens = ArrayList<String>()
    val outside = ArrayList<Intent>()
    val top: Activity? get() = stack.lastOrNull()?.get()

    fun launchApp() {
        val app = RuntimeEnvironment.getApplication()
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent) {
        val below = stack.lastOrNull()?.let { pause(it) }
        val clz = Class.forName(intent.component!!.className) as Class<Activity>
        val open = stack.indexOfFirst { it.get().javaClass == clz }
        if (open in 0 until stack.size - 1 && RuntimeEnvironment.getApplication().packageManager
                .getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            val above = stack.subList(open + 1, stack.size).toList()
            above.forEach { it.get().finish() }
            stack[open].newIntent(intent).restart().resume()
            above.asReversed().forEach { stop(it).destroy() }
            stack.removeAll(above)
            return
        }
        stack.add(Robolectric.buildActivity(clz, intent).setup())
        screens.add(clz.simpleName)
        below?.let { stop(it) }
    }

    /** Sends the app to the background for [ms] of app time and brings it back, as home and a return do. */
    fun background(ms: Long) {
        stack.lastOrNull()?.let { stop(pause(it)) }
        run(ms)
        stack.lastOrNull()?.restart()?.resume()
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

    /** Destroys every screen still open, so that none of them listens on in later tests. */
    fun close() {
        stack.asReversed().forEach { stop(pause(it)).destroy() }
        stack.clear()
    }

    private fun settle() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                // Only the app's own screens run here; other intents (home, store) are kept in outside.
                if (next.component?.packageName == app.packageName) launch(next) else outside.add(next)
                continue
            }
            val finished = stack.lastOrNull { it.get().isFinishing } ?: return
            val wasTop = finished === stack.last()
            stack.remove(finished)
            pause(finished)
            if (wasTop) stack.lastOrNull()?.restart()?.resume()
            stop(finished).destroy()
        }
    }

    private fun state(c: ActivityController<out Activity>) = (c.get() as ComponentActivity).lifecycle.currentState

    private fun pause(c: ActivityController<out Activity>) = c.apply {
        if (state(c).isAtLeast(Lifecycle.State.RESUMED)) pause()
    }

    private fun stop(c: ActivityController<out Activity>) = c.apply {
        if (state(c).isAtLeast(Lifecycle.State.STARTED)) stop()
    }

    companion object {
        private const val PORT = 18765
        private var server: Process? = null

        private fun answers() = runCatching { Socket("127.0.0.1", PORT).close() }.isSuccess

        /** Starts the stand-in tracking/IP server of stubs/ unless it already answers. */
        fun startServer() {
            if (answers()) return
            val process = ProcessBuilder("java", "stubs/server/TrackServer.java", PORT.toString())
                .redirectOutput(ProcessBuilder.Redirect.appendTo(File("target/track-server.log")))
                .redirectErrorStream(true).start()
            server = process
            Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
            repeat(100) {
                if (answers()) return
                Thread.sleep(100)
            }
        }

        /** Stops the server this process started, for the tests of a failed upload. */
        fun stopServer() {
            server?.destroy()
            server?.waitFor()
            server = null
        }
    }
}
