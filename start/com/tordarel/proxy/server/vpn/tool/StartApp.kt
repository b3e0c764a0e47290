package com.tordarel.proxy.server.vpn.tool

import android.widget.TextView
import com.tordarel.proxy.server.vpn.tool.ui.MainActivity
import com.tordarel.proxy.server.vpn.tool.ui.SwitchBtn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start: runs the app from its manifest (BaseApp, then the launcher activity) until the main
 * screen shows, with the stand-in server running, and prints what the main screen shows.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        Host.startServer()
        println("application: " + RuntimeEnvironment.getApplication().javaClass.name)
        val host = Host()
        host.launchApp()
        host.runUntil { host.top is MainActivity }
        host.run(1000)
        println("screens: " + host.screens.joinToString(" -> "))
        val main = host.top as? MainActivity ?: error("the main screen did not show")
        println("main screen: server = " + main.findViewById<TextView>(R.id.server_btn).text +
            ", switch = " + main.findViewById<SwitchBtn>(R.id.switchs).label +
            ", timer = " + main.findViewById<TextView>(R.id.tv_timer).text)
    }
}
