/*
 * Checks that ServerData.profile builds an engine profile from a server's fields, with fallbacks
 * for a one-port or half-missing port range, and that VCHelper's ticker sends elapsed time and
 * traffic rates to its listeners and zeroes them on reset and stop.
 */
package com.tordarel.proxy.server.vpn.tool

import android.text.format.Formatter
import app.ads.StatsListener
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.ProfileManager
import com.google.gson.Gson
import com.tordarel.proxy.server.vpn.tool.datas.ServerData
import com.tordarel.proxy.server.vpn.tool.tools.VCHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTrafficStats
import java.util.concurrent.TimeUnit

/** Server profiles, and the timer, traffic and state that VCHelper hands to its listeners. */
@RunWith(RobolectricTestRunner::class)
class EngineTest {
    private fun server(json: String) = Gson().fromJson(json, ServerData::class.java)

    @Test
    fun profileTakesThePortRangeOrTheFallbackAndDefaults() {
        val ranged = server("""{"name":"A","ip":"10.0.0.1","pwd":"secret","portMin":7000,"portMax":7003,"method":"aes-256-gcm"}""")
        // Each call may pick another port, so 20 calls check that every pick stays in 7000..7003,
        // both ends included, and that the profile is registered under its id.
        repeat(20) {
            val p = ranged.profile()
            assertTrue(p.remotePort in 7000..7003)
            assertEquals("secret", p.password)
            assertEquals("aes-256-gcm", p.method)
            assertEquals("10.0.0.1", p.host)
            assertSame(p, ProfileManager.getProfile(p.id))
        }
        // A one-port range, 7005..7005, and a missing portMin both take the 6911..6914 range with
        // the default password and method.
        for (json in listOf("""{"name":"B","portMin":7005,"portMax":7005}""", """{"name":"C","portMax":7005}""")) {
            val p = server(json).profile()
            assertTrue(p.remotePort in 6911..6914)
            assertEquals("PASSWORD_PLACEHOLDER", p.password)
            assertEquals("chacha20-ietf-poly1305", p.method)
        }
    }

    @Test
    fun tickerCountsTheTimeTrafficReachesListenersAndAStopResetsThem() {
        val seen = ArrayList<String>()
        val listener = object : StatsListener {
            override fun onTimer(time: String) { seen.add(time) }
            override fun onTraffic(upload: String, download: String) { seen.add("$upload|$download") }
            override fun onReset() { seen.add("reset") }
        }
        VCHelper.addListener(listener)
        try {
            ShadowLooper.idleMainLooper()
            VCHelper.startTicker()
            // The first tick already reads 00:00:01, so 3724 idled seconds end at a count of 3725,
            // which is 01:02:05.
            ShadowLooper.idleMainLooper(3724, TimeUnit.SECONDS)
            assertEquals("00:00:01", seen.first())
            assertEquals("01:02:05", seen.last())
            // reset zeroes the rates and the timer but sends no onReset.
            VCHelper.reset()
            assertEquals(listOf("0.0 Mb/s|0.0 Mb/s", "00:00:00"), seen.takeLast(2))

            ShadowTrafficStats.setTotalTxBytes(0)
            ShadowTrafficStats.setTotalRxBytes(0)
            Core.startService()
            ShadowLooper.idleMainLooper()
            ShadowTrafficStats.setTotalTxBytes(3000)
            ShadowTrafficStats.setTotalRxBytes(6000)
            // 3000 bytes sent and 6000 received show as 1000/s and 2000/s after three seconds.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
            val app = RuntimeEnvironment.getApplication()
            assertEquals("${Formatter.formatFileSize(app, 1000)}/s|${Formatter.formatFileSize(app, 2000)}/s", seen.last())
            VCHelper.stop()
            ShadowLooper.idleMainLooper()
            // stop zeroes both as reset does and then calls onReset.
            assertEquals(listOf("0.0 Mb/s|0.0 Mb/s", "00:00:00", "reset"), seen.takeLast(3))
        } finally {
            // VCHelper is a shared object, so the listener is removed even when an assertion
            // fails.
            VCHelper.removeListener(listener)
        }
    }
}
