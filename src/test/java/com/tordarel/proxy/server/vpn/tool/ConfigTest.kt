/*
 * Checks the values the remote config leaves in GadHelper, ServerSelector and DataStoreHelper,
 * that malformed JSON changes nothing, how AdManager reads a slot's on flag, and the disable delay
 * with its daily stop.
 */
package com.tordarel.proxy.server.vpn.tool

import app.ads.AdManager
import app.ads.ServerSelector
import com.tordarel.proxy.server.vpn.tool.gad.GadHelper
import com.tordarel.proxy.server.vpn.tool.tools.DataStoreHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Remote config and the stored settings the ads rest on. */
@RunWith(RobolectricTestRunner::class)
class ConfigTest {
    @Before
    fun setUp() = ShadowLooper.idleMainLooper()

    @Test
    fun remoteConfigSuppliesTheAdsServersAndDisableDelay() {
        assertEquals(listOf("a_home-remote-1"), GadHelper.findAdData("a_home").ids)
        assertEquals(10, GadHelper.defaultAd.touch)
        assertEquals(listOf("Remote Server 1", "Remote Server 2", "Remote Server 3"), ServerSelector.getServerList().map { it.name })
        assertEquals(30_000L, DataStoreHelper.getValue("disDelay", 0L))
    }

    @Test
    fun malformedConfigLeavesTheListsAndTheStoredJsonAsTheyWere() {
        val ads = GadHelper.adList
        val servers = ServerSelector.getServerList()
        val stored = AdManager.getGadConfig() to AdManager.getServersConfig()
        // Both strings are cut short, so neither parses; the lists in memory and the stored JSON
        // must stay as they were.
        AdManager.saveAdConfig("[{\"name\":")
        AdManager.saveServerConfig("{not json")
        assertEquals(ads, GadHelper.adList)
        assertEquals(servers, ServerSelector.getServerList())
        assertEquals(stored, AdManager.getGadConfig() to AdManager.getServersConfig())
    }

    @Test
    fun flagFollowsOnAndFallsBackToTheReferrerFlag() {
        // "a" is on and "c" off whatever the allow flag; "b" follows the flag set by setAllowFlag.
        assertTrue(AdManager.parseFlag("a"))
        assertFalse(AdManager.parseFlag("c"))
        AdManager.setAllowFlag(true)
        assertTrue(AdManager.parseFlag("b"))
        AdManager.setAllowFlag(false)
        assertFalse(AdManager.parseFlag("b"))
    }

    @Test
    fun disableDelayIsStoredInMillisAndStopsAfterTwoDisablesADay() {
        // Seconds are stored as milliseconds: 0 gives the 60_000 default, 45 gives 45_000.
        AdManager.setDisDelay(0)
        assertEquals(60_000L, AdManager.getDisDelay())
        AdManager.setDisDelay(45)
        assertEquals(45_000L, AdManager.getDisDelay())
        // Today's disable count, keyed by the date plus "dis", starts at 0; the delay holds after
        // one disable and is null after the second.
        DataStoreHelper.putValue("${AdManager.getTodayDate()}dis", 0)
        AdManager.incrementDisable()
        assertEquals(45_000L, AdManager.getDisDelay())
        AdManager.incrementDisable()
        assertNull(AdManager.getDisDelay())
    }
}
