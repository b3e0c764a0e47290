package com.tordarel.proxy.server.vpn.tool

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.tordarel.proxy.server.vpn.tool.tba.TbaBase
import com.tordarel.proxy.server.vpn.tool.tools.FbTool
import com.tordarel.proxy.server.vpn.tool.tools.VCHelper
import com.tordarel.proxy.server.vpn.tool.ui.ProcessActivity

/**
 * The application. app, context and appContext are one application context; it is set first,
 * because DataStoreHelper reads it when it is first touched.
 */
class BaseApp : Application() {

    companion object {
        lateinit var app: Application
        val context: Context get() = app
        val appContext: Context get() = app
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        FbTool.initialize(this)
        TbaBase.init()
        VCHelper.connect()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            private var started = 0

            // The first screen started after all had stopped: the app is back in the foreground,
            // so a flow left half-way starts again from its scan phase.
            override fun onActivityStarted(activity: Activity) {
                if (started++ == 0) ProcessActivity.resumeLastScan()
            }

            override fun onActivityStopped(activity: Activity) {
                started--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
