/*
 * Tests the tracking queue and the install referrer against the local TrackServer, which Host
 * starts. setUp deletes every stored TbaData record, lets the startup uploads finish, and clears
 * the installSuccess flag. As a result, each test starts with an empty queue and with the install
 * event not yet marked as sent.
 */
package com.tordarel.proxy.server.vpn.tool

import com.tordarel.proxy.server.vpn.tool.tba.TbaBase
import com.tordarel.proxy.server.vpn.tool.tba.TbaData
import com.tordarel.proxy.server.vpn.tool.tba.tool.CacheHelper
import com.tordarel.proxy.server.vpn.tool.tools.FbTool
import app.ads.AdManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.net.URL

/** The tracking queue and its upload, and the install referrer. */
@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    /**
     * Used only for runUntil, which advances the main looper in 50 ms steps with short real sleeps
     * so that HTTP answers can arrive.
     */
    private val host = Host()

    @Before
    fun setUp() {
        Host.startServer()
        ShadowLooper.idleMainLooper()
        val realm = Store.open()
        realm.executeTransaction { r -> r.where(TbaData::class.java).findAll().forEach { it.deleteFromRealm() } }
        // Let the uploads of the app's start (its install event among them) finish first.
        repeat(10) {
            Thread.sleep(30)
            ShadowLooper.idleMainLooper()
        }
        // commit writes the flag synchronously, so it is cleared before the test body runs.
        CacheHelper.sp.edit().putBoolean("installSuccess", false).commit()
    }

    /**
     * The server answers a GET with every record it has received since it started, joined into one
     * array. A contains check therefore asks whether that text ever arrived.
     */
    private fun received() = URL("http://127.0.0.1:18765/tba").readText()

    @Test
    fun queuedRecordsGoUpInBatchesOf20AndAFailureCountsFailTime() {
        repeat(25) { TbaBase.insertMap(mapOf("n" to "batch-$it")) }
        TbaBase.uploadPending()
        // Twenty-five records minus one batch of 20 leaves 5. Those 5 are what remains stored
        // after a single upload pass.
        assertTrue(host.runUntil(3000) { Store.records().size == 5 })
        // batch-19 is the 20th record inserted, the last one in the first batch.
        assertTrue(received().contains("batch-19"))
        Host.stopServer()
        try {
            TbaBase.uploadPending()
            // With the server down, the 5 remaining records fail once. Each keeps its place, with
            // failTime raised to 1.
            assertTrue(host.runUntil(3000) { Store.records().all { it.failTime == 1 } })
            assertEquals(5, Store.records().size)
        } finally {
            // The server is restarted even if an assertion fails, so that later tests can still
            // upload.
            Host.startServer()
        }
    }

    @Test
    fun openingTheQueuePurgesFailedAndOldRecords() {
        val old = TbaData("{\"n\":\"old\"}")
        // createDate is set through reflection to three days before now, which makes the record
        // old.
        TbaData::class.java.getDeclaredField("createDate").apply { isAccessible = true }
            .setLong(old, System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000)
        Store.open().executeTransaction {
            it.insert(old)
            it.insert(TbaData("{\"n\":\"failed\"}").apply { failTime = 3 })
            it.insert(TbaData("{\"n\":\"fresh\"}").apply { failTime = 2 })
        }
        TbaBase.init()
        ShadowLooper.idleMainLooper()
        // Only the record with failTime 2 survives init. The record with failTime 3 and the
        // three-day-old record are both removed.
        assertEquals(listOf("{\"n\":\"fresh\"}"), Store.records().map { it.payload })
    }

    @Test
    fun installEventIsSentOnlyUntilItOnceSucceeded() {
        assertTrue(CacheHelper.isNotTrampled("{\"trample\":{}}"))
        // Marking a payload without the trample key leaves the install event still sendable.
        CacheHelper.markInstallSuccess("{\"other\":1}")
        assertTrue(CacheHelper.isNotTrampled("{\"trample\":{}}"))
        CacheHelper.markInstallSuccess("{\"trample\":{}}")
        assertFalse(CacheHelper.isNotTrampled("{\"trample\":{}}"))
        // Once a trample payload is marked as successful, only trample payloads are refused; other
        // payloads still pass.
        assertTrue(CacheHelper.isNotTrampled("{\"other\":1}"))
    }

    @Test
    fun referrerAllowsAdsForNonOrganicInstallsAndUploadsTheInstallEvent() {
        val app = RuntimeEnvironment.getApplication()
        // The stub InstallReferrerClient returns this property as the referrer, so the install
        // looks non-organic.
        System.setProperty("stub.install.referrer", "utm_source=campaign-7")
        try {
            FbTool.fetchInstallReferrer(app)
            assertTrue(host.runUntil(3000) { received().contains("utm_source=campaign-7") })
            assertTrue(AdManager.readFlag())
        } finally {
            System.clearProperty("stub.install.referrer")
        }
        // With the property cleared, the stub returns its default organic referrer. Ads are then
        // turned off, while the earlier successful upload stays recorded.
        FbTool.fetchInstallReferrer(app)
        ShadowLooper.idleMainLooper()
        assertFalse(AdManager.readFlag())
        assertTrue(CacheHelper.isInstallSuccess())
    }
}
