/*
 * Typed get and put helpers over a private "FruitDatastore" preferences file. They pick the
 * matching SharedPreferences call from the runtime type of the default or value given.
 */
package com.tordarel.proxy.server.vpn.tool.tools

import android.content.Context
import android.content.SharedPreferences
import com.tordarel.proxy.server.vpn.tool.BaseApp

/**
 * 操作DS工具
 */
object DataStoreHelper {

    private val prefs: SharedPreferences =
        BaseApp.context.getSharedPreferences("FruitDatastore", Context.MODE_PRIVATE)

    //分别为广告、服务器和refer的KEY
    val gadsKey by lazy { "gads" }
    val serversKey by lazy { "servers" }
    val referKey by lazy { "refer" }

    fun <T> getValue(key: String, default: T): T {
        // Types other than String, Int, Long, Boolean and Float skip storage, so getValue(k, 3.0)
        // always returns 3.0.
        val res: Any? = when (default) {
            is String -> {
                prefs.getString(key, default)
            }
            is Int -> {
                prefs.getInt(key, default)
            }
            is Long -> {
                prefs.getLong(key, default)
            }
            is Boolean -> {
                prefs.getBoolean(key, default)
            }
            is Float -> {
                prefs.getFloat(key, default)
            }
            else -> {
                default
            }
        }
        // The cast is unchecked; a key stored under another type makes the SharedPreferences
        // getter throw ClassCastException.
        return res as T
    }

    fun <T> putValue(key: String, value: T): DataStoreHelper {
        val editor = prefs.edit()
        // An unsupported value type writes nothing, but the commit below still runs.
        when (value) {
            is String -> {
                editor.putString(key, value)
            }
            is Int -> {
                editor.putInt(key, value)
            }
            is Long -> {
                editor.putLong(key, value)
            }
            is Boolean -> {
                editor.putBoolean(key, value)
            }
            is Float -> {
                editor.putFloat(key, value)
            }
            else -> {

            }
        }
        editor.commit()
        // Returning the object lets calls be chained, for example putValue(a, 1).putValue(b, "x").
        return this
    }

}
