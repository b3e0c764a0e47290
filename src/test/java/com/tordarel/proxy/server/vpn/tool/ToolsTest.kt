/*
 * Checks three helpers under Robolectric: PageTimer's progress and its single finish,
 * ServerSelector's moves between random, pending, manual and automatic choices, and the throttled
 * click listener. The timer test moves time only on the shadow main looper. The click test waits
 * with Thread.sleep instead, without idling the looper.
 */
package com.tordarel.proxy.server.vpn.tool

import android.view.View
import app.ads.ProgressListener
import app.ads.ServerSelector
import app.ads.setOnThrottledClickListener
import com.tordarel.proxy.server.vpn.tool.tools.PageTimer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The page timer, the server selection states and the throttled click. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    /**
     * Keeps every reported progress value in order and counts finishes, so a test can check that
     * progress never went down and that onFinish came exactly once.
     */
    private class Progress : ProgressListener {
        val values = ArrayList<Float>()
        var finished = 0
        override fun onProgress(progress: Float) { values.add(progress) }
        override fun onFinish() { finished++ }
    }

    @Test
    fun timerSpeedsUpPastMinWhileTheEventHoldsAndFinishesOnce() {
        val ready = Progress()
        val waiting = Progress()
        // The two timers differ only in whether the event holds. The test expects the first to
        // finish within 1500 ms of looper time, and the second only after 2500 ms.
        PageTimer(1, 2, { true }, ready).start()
        PageTimer(1, 2, { false }, waiting).start()
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertEquals(1, ready.finished)
        assertEquals(0, waiting.finished)
        // A list equal to its sorted copy shows that the progress never decreased.
        assertEquals(ready.values.sorted(), ready.values)
        assertTrue(ready.values.last() >= 90f)
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS)
        assertEquals(1, waiting.finished)
        assertEquals(1, ready.finished)
    }

    @Test
    fun selectionMovesBetweenPendingManualAndAutomatic() {
        // Runs whatever is already queued on the main looper before the selection is reset, so
        // that queued work cannot change it in the middle of the test.
        ShadowLooper.idleMainLooper()
        ServerSelector.clearSelection()
        ServerSelector.setServerOverridden(false)
        val list = ServerSelector.getServerList()
        // With nothing selected, the active server is some member of the list, and asking again
        // returns the same object.
        val random = ServerSelector.getActiveServer()
        assertTrue(random in list)
        assertSame(random, ServerSelector.getActiveServer())
        ServerSelector.selectServer(list[0])
        assertTrue(ServerSelector.isServerOverridden())
        ServerSelector.commitSelection()
        assertTrue(ServerSelector.isManualSwitched() && !ServerSelector.isAutoSwitched())
        // While the override flag is still set after the commit, no server is reported as active.
        assertNull(ServerSelector.getActiveServer())
        ServerSelector.setServerOverridden(false)
        assertSame(list[0], ServerSelector.getActiveServer())
        ServerSelector.selectServer(list[1])
        ServerSelector.applySelection()
        assertTrue(ServerSelector.isAutoSwitched() && !ServerSelector.isManualSwitched())
        ServerSelector.setServerOverridden(false)
        assertSame(list[1], ServerSelector.getActiveServer())
        ServerSelector.clearSelection()
        assertFalse(ServerSelector.isSwitched())
    }

    /**
     * The click window is shared across views: after a's first click is accepted, a's second click
     * and b's click are both dropped.
     */
    @Test
    fun clicksWithinHalfASecondOfTheLastAcceptedOneAreDropped() {
        var clicks = 0
        val a = View(RuntimeEnvironment.getApplication()).apply { setOnThrottledClickListener { clicks++ } }
        val b = View(RuntimeEnvironment.getApplication()).apply { setOnThrottledClickListener { clicks++ } }
        // Waiting more than 500 ms first ensures that no click accepted earlier, such as one from
        // another test, still blocks the first click.
        Thread.sleep(520)
        a.performClick()
        a.performClick()
        b.performClick()
        assertEquals(1, clicks)
        Thread.sleep(520)
        b.performClick()
        assertEquals(2, clicks)
    }
}
