package com.tordarel.proxy.server.vpn.tool

import android.app.Application
import android.content.Context
import com.tordarel.proxy.server.vpn.tool.tba.TbaBase
import com.tordarel.proxy.server.vpn.tool.tools.FbTool
import com.tordarel.proxy.server.vpn.tool.tools.VCHelper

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
    }
}
