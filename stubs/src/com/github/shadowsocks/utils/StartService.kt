// Stand-in for the VPN engine's start contract: asks for the VPN permission, then calls [start].
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract

/** [start] is told whether the permission screen was shown. The result is true when the permission was denied. */
class StartService(private val start: (Boolean) -> Unit) : ActivityResultContract<Void?, Boolean>() {
    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        if (VpnService.prepare(context) != null) return null
        start(false)
        return SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?): Intent =
        checkNotNull(VpnService.prepare(context)) { "VPN permission is already granted" }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return true
        start(true)
        return false
    }
}
