/*
 * Drives the ad loaders against slots defined in GadHelper.adList, with daily counters in
 * DataStoreHelper, the two-level CacheAd chosen by server selection, and the revenue path of a
 * paid event. Each test defines slots through slot(), requests or shows through NaLoader, InLoader
 * or RewardLoader, and lets queued work finish by idling the main looper or by Host.runUntil. The
 * ad list, the counters and the selection outlive a test, so setUp clears the selection before
 * each one.
 */
package com.tordarel.proxy.server.vpn.tool

import android.widget.FrameLayout
import android.widget.TextView
import app.ads.AdManager
import app.ads.ServerSelector
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.gson.Gson
import com.tordarel.proxy.server.vpn.tool.datas.AdData
import com.tordarel.proxy.server.vpn.tool.gad.CacheAd
import com.tordarel.proxy.server.vpn.tool.gad.GadHelper
import com.tordarel.proxy.server.vpn.tool.gad.InLoader
import com.tordarel.proxy.server.vpn.tool.gad.NaLoader
import com.tordarel.proxy.server.vpn.tool.gad.RewardLoader
import com.tordarel.proxy.server.vpn.tool.tools.DataStoreHelper
import com.tordarel.proxy.server.vpn.tool.ui.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Ad slots: loading, caps, cache and fall-backs, and the revenue of a paid event. */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val activity by lazy { Robolectric.buildActivity(WebActivity::class.java).setup().get() }

    @Before
    fun setUp() {
        Host.startServer()
        ShadowLooper.idleMainLooper()
        // CacheAd reads its primary or secondary level by the server selection, as the cache test
        // shows, so each test starts with none selected.
        ServerSelector.clearSelection()
        // Other tests' ads count in today's totals: start each test under the daily caps.
        DataStoreHelper.putValue(today("d_s"), 0).putValue(today("d_c"), 0)
    }

    /**
     * Daily keys are prefixed by the day count since install: on day 3, "d_s" becomes "3d_s", so a
     * new day reads fresh keys.
     */
    private fun today(key: String) = "${AdManager.getDaysSinceInstall()}$key"

    /**
     * ids goes into the JSON array as it stands, so the default gives one id "<name>-1" and "\"\""
     * one empty id; on "a" is on, "c" off, and show is the daily show cap.
     */
    private fun slot(name: String, on: String = "a", ids: String = "\"$name-1\"", show: Int = 5) {
        val data = Gson().fromJson("""{"name":"$name","on":"$on","ids":[$ids],"show":$show,"touch":5}""", AdData::class.java)
        GadHelper.adList = GadHelper.adList.filter { it.name != name } + data
    }

    @Test
    fun nativeSlotLoadsAndShowsItsAdInTheContainer() {
        slot("t_native")
        val loader = NaLoader("t_native")
        val container = FrameLayout(activity)
        // beginRequest returns the loader, so this first show is asked while the request is still
        // pending.
        loader.beginRequest().beginShowNative(container, activity)
        ShadowLooper.idleMainLooper()
        assertFalse(loader.loading)
        loader.beginShowNative(container, activity)
        ShadowLooper.idleMainLooper()
        val view = container.getChildAt(0) as NativeAdView
        assertEquals("Ad t_native-1", (view.headlineView as TextView).text)
        assertFalse(loader.cache.hasAd())
    }

    @Test
    fun idsAreTriedInOrderWithOneRetryPass() {
        val data = Gson().fromJson("""{"name":"x","ids":["a","b"]}""", AdData::class.java)
        // getId walks the ids in order twice and then answers null, giving a, b, a, b, null;
        // reStart(false) allows a single pass.
        data.reStart()
        assertEquals(listOf("a", "b", "a", "b", null), List(5) { data.getId() })
        data.reStart(false)
        assertEquals(listOf("a", "b", null), List(3) { data.getId() })
    }

    @Test
    fun requestReturnsEarlyWhenOffCachedOverCapOrLoading() {
        slot("t_off", on = "c")
        // Each guard returns before loading: a slot switched off, a show cap of 0, an ad already
        // cached, or a request already in flight.
        assertFalse(InLoader("t_off").beginRequest().loading)
        slot("t_cap", show = 0)
        assertFalse(InLoader("t_cap").beginRequest().loading)
        slot("t_on")
        val loader = InLoader("t_on")
        assertTrue(loader.beginRequest().loading)
        ShadowLooper.idleMainLooper()
        assertTrue(loader.cache.hasAd())
        assertFalse(loader.beginRequest().loading)
        slot("t_busy")
        val busy = InLoader("t_busy").apply { loading = true }
        busy.beginRequest()
        ShadowLooper.idleMainLooper()
        assertFalse(busy.cache.hasAd())
    }

    @Test
    fun dailyCapsCountShowsAndClicksPerSlotAndInAll() {
        slot("t_caps", show = 2)
        // The arguments act as slot, show cap and click cap: two shows of t_caps reach its cap of
        // 2.
        assertFalse(AdManager.isAdLimitReached("t_caps", 2, 5))
        AdManager.incrementShow("t_caps")
        AdManager.incrementShow("t_caps")
        assertTrue(AdManager.isAdLimitReached("t_caps", 2, 5))
        // A click also counts in the day's total d_c, which setUp left at 0, so one click meets a
        // click cap of 1.
        AdManager.incrementClick("t_caps2")
        assertEquals(1, DataStoreHelper.getValue<Int>(today("d_c"), 0))
        assertTrue(AdManager.isAdLimitReached("t_caps2", 99, 1))
        // With total shows at the default slot's show cap, even an unused slot with caps of 99 is
        // over the limit.
        DataStoreHelper.putValue(today("d_s"), GadHelper.defaultAd.show)
        assertTrue(AdManager.isAdLimitReached("t_fresh", 99, 99))
    }

    @Test
    fun cacheUsesTheSwitchedSlotFallsBackInOrderAndExpiresAfter40Minutes() {
        val own = CacheAd<String>("t_own")
        val backup = CacheAd<String>("t_backup")
        own.storeAd("own-primary", "1")
        // Once a server is selected and applied, the cache reads the secondary level, so own's
        // primary no longer counts.
        ServerSelector.selectServer(ServerSelector.getServerList().first())
        ServerSelector.applySelection()
        assertFalse(own.hasAd())
        backup.storeAd("backup-secondary", "2")
        val seen = ArrayList<Pair<Boolean, String?>>()
        // The callback's flag is true when the ad came from the backup: backup's secondary while
        // own has none, then own's secondary once stored.
        own.pickAd(backup) { b, ad -> seen.add(b to ad) }
        own.storeAd("own-secondary", "3")
        own.pickAd(backup) { b, ad -> seen.add(b to ad) }
        ServerSelector.clearSelection()
        backup.secondaryAd = null
        own.secondaryAd = null
        // With the selection cleared the primary level is read again: own's primary, then backup's
        // once own's is nulled.
        own.pickAd(backup) { b, ad -> seen.add(b to ad) }
        own.primaryAd = null
        backup.storeAd("backup-primary", "4")
        own.pickAd(backup) { b, ad -> seen.add(b to ad) }
        assertEquals(listOf(true to "backup-secondary", false to "own-secondary", false to "own-primary", true to "backup-primary"), seen)
        // A primary stored 40 minutes ago is expired: hasAd answers false and also clears
        // primaryAd.
        backup.primaryTime = System.currentTimeMillis() - 40 * 60 * 1000L
        assertFalse(backup.hasAd())
        assertNull(backup.primaryAd)
        ServerSelector.setServerOverridden(false)
    }

    @Test
    fun interstitialFallsBackToTheBackupSlot() {
        slot("b_backup")
        slot("t_front")
        // Only the backup slot is loaded; t_front has no ad, so its show falls back to b_backup
        // and counts under "<day>b_backup_s".
        GadHelper.bBackupLoader.beginRequest()
        ShadowLooper.idleMainLooper()
        val shown = DataStoreHelper.getValue(today("b_backup_s"), 0)
        var closed = false
        InLoader("t_front").beginShowInterstitialAd(activity, activity) { closed = true }
        ShadowLooper.idleMainLooper()
        assertTrue(closed)
        assertEquals(shown + 1, DataStoreHelper.getValue<Int>(today("b_backup_s"), 0))
    }

    @Test
    fun showsWithNoUsableIdStillAnswerTheCaller() {
        slot("t_noid", ids = "\"\"")
        var closed = false
        // No looper idling follows: the close callback must run inside the show call.
        InLoader("t_noid").beginShowInterstitialAd(activity, activity) { closed = true }
        assertTrue(closed)
        var failed = false
        // The first callback receives true when the rewarded show fails.
        RewardLoader("t_noid").beginShowRewardedAd(activity, activity, { failed = it }) {}
        assertTrue(failed)
    }

    @Test
    fun nativePaidEventReportsTheShownAdsIdAfterTheNextLoad() {
        slot("t_nat_paid")
        val loader = NaLoader("t_nat_paid")
        val host = Host()
        loader.beginRequest()
        assertTrue(host.runUntil(3000) { loader.cache.getPayload().isNotEmpty() })
        val ad = loader.cache.primaryAd!!
        loader.beginShowNative(FrameLayout(activity), activity)
        ShadowLooper.idleMainLooper()
        // The slot is redefined and loaded again before the earlier ad reports, so the record must
        // carry the id that ad was loaded with.
        slot("t_nat_paid", ids = "\"t_nat_paid-2\"")
        loader.beginRequest()
        ShadowLooper.idleMainLooper()
        ad.reportPaidEvent(AdValue(3, 1000))
        assertTrue(host.runUntil(3000) { Store.records().any { it.payload.contains("\"gerber\":\"t_nat_paid-1\"") } })
    }

    @Test
    fun paidEventReportsRevenueAndATrackingRecordWithTheIps() {
        slot("t_paid")
        val loader = InLoader("t_paid")
        loader.beginRequest()
        val host = Host()
        assertTrue(host.runUntil(3000) { loader.cache.getPayload().isNotEmpty() })
        val ad = loader.cache.primaryAd!!
        loader.beginShowInterstitialAd(activity, activity) {}
        ShadowLooper.idleMainLooper()
        val events = Firebase.analytics.events.size
        // Per the assertions below, 20000 gives a value of 0.02, so it is in micros, and precision
        // 3 reads PRECISE.
        ad.reportPaidEvent(AdValue(3, 20000))
        val logged = Firebase.analytics.events.drop(events)
        // Adding 0.02 takes the running total past the level that fires Total_Ads_Revenue_001 in
        // the last test.
        assertEquals(listOf("Ad_Impression_Revenue", "Total_Ads_Revenue_001"), logged.map { it.first })
        assertEquals(0.02, logged[0].second!!.getDouble("value"), 1e-9)
        assertEquals("PRECISE", logged[0].second!!.getString("precisionType"))
        assertEquals(0.02, AppEventsLogger.purchases.last().amount.toDouble(), 1e-9)
        assertTrue(host.runUntil(3000) { Store.records().any { it.payload.contains("\"gerber\":\"t_paid-1\"") } })
        val record = Store.records().last { it.payload.contains("t_paid-1") }.payload
        assertTrue(record, record.contains("\"dial\":\"127.0.0.1\"") && record.contains("\"wave\":\"127.0.0.1\""))
    }

    @Test
    fun revenueTotalAccumulatesBelowOneCentThenResets() {
        // 0.004 plus 1000 micros makes 0.005, which is kept; adding 6000 micros makes 0.011, which
        // logs Total_Ads_Revenue_001 once and resets taichiTCache to 0.
        DataStoreHelper.putValue("taichiTCache", 0.004f)
        val events = Firebase.analytics.events.size
        GadHelper.reportRevenue(AdValue(0, 1000), "UNKNOWN")
        assertEquals(0.005f, DataStoreHelper.getValue("taichiTCache", -1f), 1e-6f)
        GadHelper.reportRevenue(AdValue(0, 6000), "UNKNOWN")
        assertEquals(0f, DataStoreHelper.getValue("taichiTCache", -1f))
        assertEquals(1, Firebase.analytics.events.drop(events).count { it.first == "Total_Ads_Revenue_001" })
    }
}
