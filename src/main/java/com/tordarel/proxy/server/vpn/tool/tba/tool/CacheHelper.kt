/*
 * Persists a random install id and an install-success flag in the preferences file named after the
 * package. markInstallSuccess sets the flag once a JSON string contains "trample", after which
 * isNotTrampled returns false for any string containing it.
 */
package com.tordarel.proxy.server.vpn.tool.tba.tool

import android.content.SharedPreferences
import com.tordarel.proxy.server.vpn.tool.BaseApp
import java.util.UUID

/**
 * 自定义工具
 * 缓存 installId 与 installSuccess
 */
object CacheHelper {

    val sp: SharedPreferences by lazy {
        BaseApp.context.getSharedPreferences(BaseApp.context.packageName, 0)
    }

    fun isNotTrampled(json: String): Boolean {
        // A string without "trample" always passes; one with it passes only until the flag is set.
        return !json.contains("trample") || !isInstallSuccess()
    }

    fun getInstallId(): String {
        var currentId = getPrefs().getString("installId", "") ?: ""
        // The id is created once, on the first call, and reused after that; commit writes it
        // synchronously before it is returned.
        if (currentId.isEmpty()) {
            currentId = UUID.randomUUID().toString()
            getPrefs().edit().putString("installId", currentId).commit()
        }
        return currentId
    }

    private fun getPrefs(): SharedPreferences {
        return sp
    }

    /**
     * 是否已标记安装成功
     */
    fun isInstallSuccess(): Boolean {
        return getPrefs().getBoolean("installSuccess", false)
    }

    fun markInstallSuccess(json: String) {
        // 包含 trample 时，保存已经成功过
        if (json.contains("trample")) {
            getPrefs().edit().putBoolean("installSuccess", true).commit()
        }
    }
}
