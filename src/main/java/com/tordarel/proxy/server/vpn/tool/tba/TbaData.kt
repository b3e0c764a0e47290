/*
 * A Realm record for one queued event. It holds the event map as a JSON string in payload, plus a
 * random UUID key, a creation time, a last-change time and a failure count. TbaBase uses these
 * fields to select, order and retire rows, and the map is rebuilt from payload with Gson when the
 * event is uploaded.
 */
package com.tordarel.proxy.server.vpn.tool.tba

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.realm.RealmObject

import org.json.JSONObject

import java.util.LinkedHashMap
import java.util.UUID

open class TbaData : RealmObject {
    private var _id: String
    var failTime: Int = 0
    var payload: String
        private set
    var lastChangeTime: Long

    /**
     * Realm requires this no-arg constructor. Each call makes a new UUID and stamps both times
     * with the current clock.
     */
    constructor() {
        _id = UUID.randomUUID().toString()
        payload = ""
        createDate = System.currentTimeMillis()
        lastChangeTime = System.currentTimeMillis()
    }

    constructor(map: String): this() {
        this.payload = map
    }


    /**
     * A payload that fails to parse yields an empty LinkedHashMap instead of throwing, so the
     * event serializes as an empty object.
     */
    fun covertToMap(): Map<*, *> {
        return try {
            val type = object : TypeToken<HashMap<String, Any>>() {}
            Gson().fromJson<Map<*, *>>(payload, type.type)
        } catch (e: Exception) {
            LinkedHashMap<Any, Any>()
        }
    }

    fun toJsonObject(): JSONObject {
        return JSONObject(covertToMap())
    }

    fun toJsonString(): String {
        return JSONObject(covertToMap()).toString()
    }

    /**
     * Set only in the constructor. TbaBase queries it by name to apply the two-day window.
     */
    private var createDate: Long = 0


    fun getId(): String {
        return _id
    }
}
