/*
 * Runs HTTP calls on one shared OkHttp client and reports each as a success flag plus the body
 * text. getIp and sendPost build their requests from string resources, so BaseApp.app must already
 * be set. Both go through enqueue, which reads and closes the response on OkHttp's thread and only
 * then posts the outcome.
 */
package com.tordarel.proxy.server.vpn.tool.traffic.net

import android.os.Handler
import android.os.Looper
import com.tordarel.proxy.server.vpn.tool.BaseApp
import com.tordarel.proxy.server.vpn.tool.R
import com.tordarel.proxy.server.vpn.tool.tba.AdTrackingParams
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * The IP lookup and the tracking upload. Both URLs are settings; every callback runs on the main
 * looper, where TbaBase's records live.
 */
object NetManager {
    private val client = OkHttpClient()
    private val handler = Handler(Looper.getMainLooper())

    fun getIp(callback: (String) -> Unit) {
        val request = Request.Builder().url(BaseApp.app.getString(R.string.ip_url)).build()
        // A failed lookup calls nothing back.
        enqueue(request) { ok, body -> if (ok) callback(body.trim()) }
    }

    fun sendPost(body: RequestBody, fail: () -> Unit, success: () -> Unit, finally: () -> Unit) {
        val url = BaseApp.app.getString(R.string.tba_url) + AdTrackingParams.buildQueryString()
        val request = Request.Builder().url(url).post(body).build()
        // finally runs after either success or fail, on the main looper.
        enqueue(request) { ok, _ ->
            if (ok) success() else fail()
            finally()
        }
    }

    private fun enqueue(request: Request, result: (Boolean, String) -> Unit) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The IOException is not passed on; callers see only false and empty text.
                handler.post { result(false, "") }
            }

            override fun onResponse(call: Call, response: Response) {
                // isSuccessful is true only for 2xx codes; a 404 still has its body read, but the
                // result reports false.
                val ok = response.isSuccessful
                val text = response.body()?.string().orEmpty()
                response.close()
                handler.post { result(ok, text) }
            }
        })
    }
}
