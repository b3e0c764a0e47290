/*
 * Keeps ads per name in a process-wide map, with a store time, id and IP payload per slot, and
 * expiry after expiryMillis. Loaders call storeAd after a load and hasAd before a request. When
 * showing, pickAd must run before getAd, getId, getPayload, clearAd or onShown, since it sets the
 * slot those use.
 */
package com.tordarel.proxy.server.vpn.tool.gad

import app.ads.ServerSelector
import com.tordarel.proxy.server.vpn.tool.traffic.net.NetManager

/**
 * Holds two slots per name, primary and secondary. storeAd, hasAd and clearExpired choose the slot
 * by ServerSelector.isSwitched(). useSecondary records the slot picked by the last pickAd, and
 * getAd, getId, getPayload, clearAd and onShown act on that slot.
 */
class CacheAd<T>(
    val name: String,
) {
    var primaryAd: T? = null
    var secondaryAd: T? = null
    var primaryTime: Long = 0
    var secondaryTime: Long = 0
    var useSecondary: Boolean = false
    //超过此时间清除使用缓存的广告
    var expiryMillis: Long = 40 * 60 * 1000L
    var primaryId = ""
    var secondaryId = ""

    private var primaryPayload = ""
    private var secondaryPayload = ""
    fun getAd() = if (useSecondary) secondaryAd else primaryAd
    fun getId() = if (useSecondary) secondaryId else primaryId

    fun getPayload() = if (useSecondary) secondaryPayload else primaryPayload

    /**
     * Both the expiry check and the null check use the slot that ServerSelector.isSwitched()
     * selects at this moment; the other slot is left as it is.
     */
    fun hasAd(): Boolean {
        clearExpired()
        return if (ServerSelector.isSwitched()) secondaryAd != null else primaryAd != null
    }

    //自身没有广告时取传入的后备位广告 取到后备位广告时回调第一个参数为true
    fun pickAd(
        backup: CacheAd<T>? = null,
        callback: (Boolean, T?) -> Unit
    ) {
        var fromBackup = false
        // This stays true for the two secondary branches and is reset to false for the rest,
        // including the case with no ad.
        useSecondary = true
        // Order is own secondary, backup secondary, own primary, backup primary. fromBackup is true only
        // when the backup supplied the ad.
        val value = when {
            secondaryAd != null -> secondaryAd
            backup?.secondaryAd != null -> {
                fromBackup = true
                backup.secondaryAd
            }

            primaryAd != null -> {
                useSecondary = false
                primaryAd
            }

            backup?.primaryAd != null -> {
                fromBackup = true
                useSecondary = false
                backup.primaryAd
            }

            else -> {
                useSecondary = false
                null
            }
        }
        // Example: own slots empty and backup secondary set gives callback(true, backup ad) with
        // useSecondary true. When both caches are empty, the result is callback(false, null).
        callback.invoke(fromBackup, value)
    }

    fun storeAd(value: T, id: String) {
        //在加载时判断使用二线
        if (ServerSelector.isSwitched()) {
            secondaryAd = value
            GadHelper.logVipEvent(name, "success")
            secondaryTime = System.currentTimeMillis()
            secondaryId = id
            // The payload is set only when NetManager.getIp invokes its callback, so it can differ
            // from the just-stored ad until then.
            NetManager.getIp {
                secondaryPayload = it
            }
        } else {
            primaryAd = value
            GadHelper.logEvent(name, "success")
            primaryTime = System.currentTimeMillis()
            primaryId = id
            NetManager.getIp {
                primaryPayload = it
            }
        }
    }

    fun clearExpired() {
        val now = System.currentTimeMillis()
        //在加载时判断使用二线
        if (ServerSelector.isSwitched()) {
            // Example with the default expiry: an ad stored at t=0 is dropped at t=2,400,000 ms or
            // later, because the check uses >=.
            if (now - secondaryTime >= expiryMillis) secondaryAd = null
        } else {
            if (now - primaryTime >= expiryMillis) primaryAd = null
        }
    }

    fun clearAd() {
        if (useSecondary) secondaryAd = null
        else primaryAd = null
    }

    /**
     * Drops the ad from the slot pickAd chose, so a later pickAd does not return it again.
     */
    fun onShown() {
        if (useSecondary) {
            GadHelper.logVipEvent(name, "shown")
            secondaryAd = null
            GadHelper.logVipEvent(name, "destroy")
        } else {
            GadHelper.logEvent(name, "shown")
            primaryAd = null
            GadHelper.logEvent(name, "destroy")
        }
    }


    companion object {
        /**
         * One instance per name. getOrCreate casts unchecked, so all callers of one name must use
         * the same T.
         */
        private val cacheMap = mutableMapOf<String, CacheAd<*>>()

        @Suppress("UNCHECKED_CAST")
        fun <T> getOrCreate(n: String): CacheAd<T> {
            return cacheMap.getOrPut(n) { CacheAd<T>(n) } as CacheAd<T>
        }
    }

}
