/*
 * Reads build, OS and device facts from Build, the ANDROID_ID secure setting and the app's version
 * name, through the resolver and package manager of BaseApp.app.
 */
package device

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.tordarel.proxy.server.vpn.tool.BaseApp

/**
 * Device and app facts for the tracking records.
 */
object DeviceInfo {
    fun buildId(): String = Build.ID

    fun osVersion(): String = Build.VERSION.RELEASE

    fun brand(): String = Build.BRAND

    @SuppressLint("HardwareIds")
    fun androidId(): String =
        Settings.Secure.getString(BaseApp.app.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

    fun model(): String = Build.MODEL

    /**
     * orEmpty turns a null version name into an empty string.
     */
    fun appVersion(): String =
        BaseApp.app.packageManager.getPackageInfo(BaseApp.app.packageName, 0).versionName.orEmpty()
}
