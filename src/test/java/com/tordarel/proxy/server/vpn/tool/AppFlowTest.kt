/*
 * Runs the app end to end: Host launches it from the launcher, follows the top screen, runs the
 * looper for set spans or until a condition holds, and records the screens shown and the intents
 * that leave the app. Tests tap views as a user would and follow the flow from loading to main,
 * through the process screen to a result screen and back. The VPN engine,
 * ProcessActivity.stateData and the stored guide and VIP flags outlive a test, so setUp resets
 * them and tearDown closes the host.
 */
package com.tordarel.proxy.server.vpn.tool

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.text.format.Formatter
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.ads.ServerSelector
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.tordarel.proxy.server.vpn.tool.tools.DataStoreHelper
import com.tordarel.proxy.server.vpn.tool.ui.LoadingActivity
import com.tordarel.proxy.server.vpn.tool.ui.MainActivity
import com.tordarel.proxy.server.vpn.tool.ui.ProcessActivity
import com.tordarel.proxy.server.vpn.tool.ui.ProcessState
import com.tordarel.proxy.server.vpn.tool.ui.ResultActivity
import com.tordarel.proxy.server.vpn.tool.ui.ServersActivity
import com.tordarel.proxy.server.vpn.tool.ui.SpeedResultActivity
import com.tordarel.proxy.server.vpn.tool.ui.SwitchBtn
import com.tordarel.proxy.server.vpn.tool.ui.VipDialog
import com.tordarel.proxy.server.vpn.tool.ui.VipResultActivity
import com.tordarel.proxy.server.vpn.tool.ui.WebActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTrafficStats
import org.robolectric.shadows.ShadowVpnService
import java.net.URL

/** The screens' jobs, run from the launcher as the manifest joins them. */
@RunWith(RobolectricTestRunner::class)
class AppFlowTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Host, which tearDown
     * closes.
     */
    private val host = Host()

    @Before
    fun setUp() {
        Host.startServer()
        // A null prepare result means VPN consent is already given, so connecting opens no system
        // dialog.
        ShadowVpnService.setPrepareResult(null)
        // The engine and the flow state outlive a test in this process: start each one disconnected.
        Core.stopService()
        ShadowLooper.idleMainLooper()
        ProcessActivity.stateData.value = ProcessState.NONE
        // With showGuide false main opens without its guide, and with firstVip true the VIP button
        // asks through its dialog first.
        DataStoreHelper.putValue("showGuide", false).putValue("firstVip", true)
    }

    @After
    fun tearDown() = host.close()

    private fun main(): MainActivity {
        host.launchApp()
        // The extra second after main appears lets its start-up work settle before a test taps
        // anything.
        assertTrue(host.runUntil { host.top is MainActivity })
        host.run(1000)
        return host.top as MainActivity
    }

    private fun text(id: Int) = host.top!!.findViewById<TextView>(id).text.toString()

    // Clicks are throttled across all views: wait out the window first.
    private fun click(view: View) {
        Thread.sleep(520)
        view.performClick()
    }

    private fun click(id: Int) = click(host.top!!.findViewById<View>(id))

    /**
     * Returns main so a test can check later that it comes back to this same screen.
     */
    private fun connect(): MainActivity {
        val main = main()
        click(R.id.switchs)
        assertTrue(host.runUntil { host.top is ResultActivity })
        return main
    }

    /**
     * Reads, as text, what the test host has received so far.
     */
    private fun received() = URL("http://127.0.0.1:18765/tba").readText()

    @Test
    fun launchShowsProgressThenMainAndUploadsTheExtraEvent() {
        // Splitting on "duodenum" gives n+1 pieces for n occurrences, so a larger count after
        // launch shows new uploads carrying it.
        val before = received().split("duodenum").size
        host.launchApp()
        val loading = host.top as LoadingActivity
        host.run(1000)
        val progress = loading.findViewById<SeekBar>(R.id.seekbar).progress
        // Sampled one second in: the bar is moving but not yet full.
        assertTrue(progress in 1..99)
        host.run(3000)
        assertTrue(received().split("duodenum").size > before)
        assertTrue(received().contains("\"mud\":\"1.0\""))
        assertTrue(host.runUntil { host.top is MainActivity })
        assertEquals(listOf("LoadingActivity", "MainActivity"), host.screens)
        assertEquals(100, loading.findViewById<SeekBar>(R.id.seekbar).progress)
    }

    @Test
    fun connectTestsThenConnectsAndMainTicks() {
        val main = main()
        click(R.id.switchs)
        assertTrue(host.runUntil { host.top is ProcessActivity })
        host.run(200)
        assertTrue(text(R.id.tv).startsWith("Proxy Testing..."))
        // The process screen runs two phases, testing and then connecting, before the result
        // screen.
        assertTrue(host.runUntil { host.top is ProcessActivity && text(R.id.tv).startsWith("Proxy Connecting...") })
        assertTrue(host.runUntil { host.top is ResultActivity })
        assertEquals("Connection Succeeded", text(R.id.tv1))
        host.top!!.onBackPressed()
        // Back on the result returns to the very main instance the test started from.
        assertTrue(host.runUntil { host.top === main })
        host.run(1500)
        assertEquals("Connected", main.findViewById<SwitchBtn>(R.id.switchs).label)
        assertEquals(ServerSelector.getActiveServer()!!.name, text(R.id.server_btn))
        // Timer text is fixed-width HH:MM:SS, so string order is time order: "00:00:01" >
        // "00:00:00".
        assertTrue(text(R.id.tv_timer) > "00:00:00")
    }

    @Test
    fun connectLeftDuringItsScanStartsAgainOnReturnAndConnects() {
        main()
        click(R.id.switchs)
        assertTrue(host.runUntil { host.top is ProcessActivity && text(R.id.tv).startsWith("Proxy Testing...") })
        // The app sits in the background for 5000 ms during the scan; the connect must still end
        // in success after return.
        host.background(5000)
        assertTrue(host.runUntil { host.top is ResultActivity })
        assertEquals("Connection Succeeded", text(R.id.tv1))
    }

    @Test
    fun disconnectStopsTheVpnAndMainShowsDisconnected() {
        val main = connect()
        host.top!!.onBackPressed()
        assertTrue(host.runUntil { host.top === main })
        host.run(500)
        click(R.id.switchs)
        assertTrue(host.runUntil { host.top is ProcessActivity && text(R.id.tv).startsWith("Proxy Disconnecting...") })
        host.top!!.onBackPressed()
        // Back on the process screen is ignored while disconnecting.
        assertTrue(host.top is ProcessActivity)
        assertTrue(host.runUntil { host.top is ResultActivity })
        // Asks the engine itself for its state, not the screen.
        assertEquals(BaseService.State.Stopped, stateOf())
        host.top!!.onBackPressed()
        assertTrue(host.runUntil { host.top === main })
        host.run(500)
        assertEquals("Connect", main.findViewById<SwitchBtn>(R.id.switchs).label)
    }

    /**
     * Binds to the engine's service and reads its state once connected; Idle comes back if the
     * bind has not connected by the time the looper is idle.
     */
    private fun stateOf(): BaseService.State {
        var state = BaseService.State.Idle
        com.github.shadowsocks.aidl.ShadowsocksConnection(false).connect(RuntimeEnvironment.getApplication(),
            object : com.github.shadowsocks.aidl.ShadowsocksConnection.Callback {
                override fun stateChanged(state: BaseService.State, profileName: String?, msg: String?) {}
                override fun onServiceConnected(service: com.github.shadowsocks.aidl.IShadowsocksService) {
                    state = service.state
                }
            })
        ShadowLooper.idleMainLooper()
        return state
    }

    @Test
    fun serverListSelectsAServerThatMainThenConnects() {
        main()
        click(R.id.server_btn)
        assertTrue(host.runUntil { host.top is ServersActivity })
        val rv = host.top!!.findViewById<RecyclerView>(R.id.rv)
        assertEquals(ServerSelector.getServerList().size, rv.adapter!!.itemCount)
        // RecyclerView creates item views only during layout, so it is measured and laid out by
        // hand for child 1 to exist.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 1920)
        val chosen = ServerSelector.getServerList()[1]
        assertEquals(chosen.name, (rv.getChildAt(1).findViewById<TextView>(R.id.text)).text)
        // Tapping a row connects at once with that server, which the profile and the active server
        // then both name.
        click(rv.getChildAt(1).findViewById<View>(R.id.text))
        assertTrue(host.runUntil { host.top is ResultActivity })
        assertEquals(chosen.name, Core.currentProfile!!.main.name)
        assertEquals(chosen.uuid, ServerSelector.getActiveServer()!!.uuid)
    }

    @Test
    fun speedTestShowsTheRatesFromTheEngine() {
        // Counters start at zero, so the totals set later are all the traffic seen.
        ShadowTrafficStats.setTotalTxBytes(0)
        ShadowTrafficStats.setTotalRxBytes(0)
        main()
        click(R.id.btn_speed)
        assertTrue(host.runUntil { host.top is ProcessActivity && text(R.id.tv).startsWith("VPN Analyzing...") })
        assertTrue(host.runUntil { host.top is SpeedResultActivity })
        ShadowTrafficStats.setTotalTxBytes(3000)
        ShadowTrafficStats.setTotalRxBytes(6000)
        val app = RuntimeEnvironment.getApplication()
        // 6000 received bytes show as 2000/s and 3000 sent as 1000/s, the same rates EngineTest
        // reads after three seconds of ticks.
        assertTrue(host.runUntil(4000) { text(R.id.tvDownload) == Formatter.formatFileSize(app, 2000) + "/s" })
        assertEquals(Formatter.formatFileSize(app, 1000) + "/s", text(R.id.tvUpload))
        // A closed speed result screen no longer hears the engine's rates.
        val closed = host.top!!
        closed.onBackPressed()
        assertTrue(host.runUntil { host.top is MainActivity })
        ShadowTrafficStats.setTotalRxBytes(60000)
        // The 2500 ms wait gives the engine time to report the new total.
        host.run(2500)
        assertEquals(Formatter.formatFileSize(app, 2000) + "/s", closed.findViewById<TextView>(R.id.tvDownload).text.toString())
    }

    @Test
    fun vipAsksFirstThenRewardsThenConnectsAndItsSpeedButtonRunsTheSpeedTest() {
        connect()
        host.run(500)
        click(R.id.btnVip)
        ShadowLooper.idleMainLooper()
        val dialog = (host.top as FragmentActivity).supportFragmentManager.findFragmentByTag("vip") as DialogFragment
        // Opening the dialog has already cleared the first-VIP flag.
        assertFalse(AdManager.isFirstVip())
        click(dialog.requireView().findViewById<View>(R.id.btnWatch))
        // Watching passes through the process screen in its VIP phase and ends on the VIP result
        // screen.
        assertTrue(host.runUntil { host.top is ProcessActivity && text(R.id.tv).startsWith("VIP VPN Servers") })
        assertTrue(host.runUntil { host.top is VipResultActivity })
        click(R.id.btnSpeed)
        assertTrue(host.runUntil { host.top is SpeedResultActivity })
    }

    @Test
    fun vipDialogComesBackWhenItsScreenIsRecreated() {
        val screen = Robolectric.buildActivity(WebActivity::class.java).setup()
        // The dialog is shown under the tag "vip", the tag the recreated screen is searched by.
        VipDialog.newInstance {}.show(screen.get().supportFragmentManager, "vip")
        ShadowLooper.idleMainLooper()
        // recreate destroys the screen and builds a new one from saved state, so the fragment
        // manager must restore the dialog.
        assertTrue(screen.recreate().get().supportFragmentManager.findFragmentByTag("vip") is VipDialog)
        // Ends the screen's life so it does not linger into later tests.
        screen.pause().stop().destroy()
    }

    @Test
    fun vipFromTheServerListKeepsOneMainScreenAndTheServerItConnected() {
        // With firstVip false the VIP button goes straight to its flow, with no dialog.
        DataStoreHelper.putValue("firstVip", false)
        val main = main()
        click(R.id.server_btn)
        assertTrue(host.runUntil { host.top is ServersActivity })
        host.run(500)
        click(R.id.btnVip)
        assertTrue(host.runUntil { host.top is VipResultActivity })
        // Only the MainActivity the test started with may be on the stack; no second main is
        // started.
        assertEquals(listOf(main), host.stack.map { it.get() }.filterIsInstance<MainActivity>())
        val name = Core.currentProfile!!.main.name
        // The connected profile, the active server and main's server button all carry one name.
        assertEquals(name, ServerSelector.getActiveServer()!!.name)
        assertEquals(name, main.findViewById<TextView>(R.id.server_btn).text)
    }

    @Test
    fun guideShowsOnceAndCloseHidesItForGood() {
        DataStoreHelper.putValue("showGuide", true)
        main()
        assertEquals(View.VISIBLE, host.top!!.findViewById<View>(R.id.group_layer).visibility)
        click(R.id.btn_close)
        assertEquals(View.GONE, host.top!!.findViewById<View>(R.id.group_layer).visibility)
        // Relaunching the app shows the choice is stored, not held by the screen.
        host.close()
        main()
        assertEquals(View.GONE, host.top!!.findViewById<View>(R.id.group_layer).visibility)
    }

    @Test
    fun aTapOnTheGuideTargetReachesTheSwitchAndHidesTheGuideForGood() {
        DataStoreHelper.putValue("showGuide", true)
        val main = main()
        val guide = main.findViewById<View>(R.id.btn_guide)
        // getLocationInWindow gives window coordinates, the frame decorView's touch dispatch uses,
        // so the tap lands on the target's centre.
        val at = IntArray(2).also { guide.getLocationInWindow(it) }
        val x = at[0] + guide.width / 2f
        val y = at[1] + guide.height / 2f
        // The same wait as click(), so the throttle lets this tap through.
        Thread.sleep(520)
        val now = SystemClock.uptimeMillis()
        // A down and an up at one point make a tap that must pass through the guide layer to the
        // switch.
        main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
        assertTrue(host.runUntil { host.top is ProcessActivity })
        assertEquals(View.GONE, main.findViewById<View>(R.id.group_layer).visibility)
        assertFalse(AdManager.isShowGuide())
    }

    @Test
    fun drawerRatesSharesAndOpensThePolicy() {
        val app = RuntimeEnvironment.getApplication()
        val store = ComponentName("com.android.vending", "Store")
        // Registers an activity for market: view intents, so the rate dialog's link resolves.
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForActivity(store,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("market"); addCategory(Intent.CATEGORY_DEFAULT) })
        val main = main()
        click(R.id.rate)
        ShadowLooper.idleMainLooper()
        val rate = main.supportFragmentManager.findFragmentByTag("rate") as DialogFragment
        click(rate.requireView().findViewById<View>(R.id.btnSubmit))
        host.run(100)
        // host.outside holds the intents that leave the app; the last is the store link for this
        // package.
        assertEquals("market://details?id=" + app.packageName, host.outside.last().dataString)
        assertTrue(main.supportFragmentManager.findFragmentByTag("rate") == null)
        click(R.id.share)
        host.run(100)
        // Share adds a second outside intent after the rate link.
        assertEquals(2, host.outside.size)
        click(R.id.policy)
        assertTrue(host.runUntil { host.top is WebActivity })
        val web = host.top!!.findViewById<WebView>(R.id.web)
        // The web view was asked to load the policy_url string resource.
        assertEquals(app.getString(R.string.policy_url), shadowOf(web).lastLoadedUrl)
    }

    // Nothing draws here, so the drawer's slide is stepped by hand.
    private fun slide(drawer: DrawerLayout) = repeat(10) {
        // Ten steps of 50 ms, 500 ms in all.
        host.run(50)
        drawer.computeScroll()
    }

    @Test
    fun backIsIgnoredOnLoadingClosesTheDrawerOrGoesHomeOnMainAndClosesServers() {
        host.launchApp()
        host.top!!.onBackPressed()
        // Back on the loading screen is ignored, so it keeps running on to main.
        assertFalse(host.top!!.isFinishing)
        assertTrue(host.runUntil { host.top is MainActivity })
        host.run(1000)
        // The toolbar's first image button opens the drawer on the end side.
        click(host.top!!.findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton })
        val drawer = host.top!!.findViewById<DrawerLayout>(R.id.drawer_layout)
        slide(drawer)
        assertTrue(drawer.isDrawerOpen(Gravity.END))
        // Back while the drawer is open closes it and keeps main.
        host.top!!.onBackPressed()
        slide(drawer)
        assertFalse(drawer.isDrawerOpen(Gravity.END))
        // With the drawer shut, back sends a home intent while main stays on top.
        host.top!!.onBackPressed()
        host.run(100)
        assertTrue(host.outside.last().hasCategory(Intent.CATEGORY_HOME))
        click(R.id.server_btn)
        assertTrue(host.runUntil { host.top is ServersActivity })
        host.top!!.onBackPressed()
        assertTrue(host.runUntil { host.top is MainActivity })
    }
}
