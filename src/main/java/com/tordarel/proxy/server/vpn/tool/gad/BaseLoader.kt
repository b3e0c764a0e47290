/*
 * Drives loading and showing for one named ad slot. beginRequest lets a new load go ahead only
 * when the slot is not loading, its on flag is set, nothing is cached and the show/touch limit is
 * not reached. The show methods take an ad from the CacheAd shared under this name. Native and
 * interstitial shows also draw on the "a_backup" and "b_backup" caches. They hand the show to
 * GadHelper's backup loaders when the ad came from a backup or this slot is busy.
 */
package com.tordarel.proxy.server.vpn.tool.gad

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.AdManager
import com.google.android.gms.ads.AdRequest
import com.tordarel.proxy.server.vpn.tool.datas.AdData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseLoader<T>(private val name:String) : AdLoaderOwner<T> {
    var request = AdRequest.Builder().build()
    var loading: Boolean = false
    /**
     * Read again at each beginRequest, so whatever GadHelper returns for this name at that time is
     * used.
     */
    var adData: AdData = GadHelper.findAdData(name)
    var lifecycleOwner: LifecycleOwner? = null
    /**
     * Shared with every caller of CacheAd.getOrCreate for the same name, so stored ads are visible
     * to them.
     */
    var cache = CacheAd.getOrCreate<T>(name)

    /**
     * Returns this when a load is running, the slot is off, an ad is cached or the limit is
     * reached; otherwise it returns loader. reStart runs after the loading check, so the id
     * counter is reset even when a later check stops the request.
     */
    fun beginRequest(retry: Boolean = true):BaseLoader<T> {
        adData = GadHelper.findAdData(name)
        //检测到正在加载广告 返回
        if (loading) {
            GadHelper.logEvent(name, "is_loading")
            return this
        }
        //开始初始化计数器
        adData.reStart(retry)
        //检测到广告配置关了 返回
        if (!AdManager.parseFlag(adData.on)) {
            GadHelper.logEvent(name, "off")
            return this
        }
        //检测到广告卡存在且未过期 返回
        if (cache.hasAd()) {
            GadHelper.logEvent(name, "cached")
            return this
        }
        //检测到广告点击上限 返回
        if (AdManager.isAdLimitReached(name, adData.show, adData.touch)) {
            GadHelper.logEvent(name, "over_max")
            return this
        }
        return loader
    }
    fun beginShowNative(parent: ViewGroup, lifecycleowner: LifecycleOwner, isSmall: Boolean = true) {
        // Cleared first, so a skipped show leaves the container empty.
        parent.removeAllViews()
        //检测到实例广告配置关了直接返回
        if (!AdManager.parseFlag(adData.on)) {
            return
        }
        if (!adData.idsNotEmpty()) return
        //正在加载时延迟500毫秒再试
        if (loading) {
            // Polls every 500 ms in the owner's lifecycle scope until loading ends; the coroutine
            // ends with that scope.
            lifecycleowner.lifecycleScope.launch {
                delay(500)
                beginShowNative(parent, lifecycleowner, isSmall)
            }
            return
        }
        lifecycleOwner = lifecycleowner
        // pickAd reports true when the ad came from a_backup. The a_backup loader then does the
        // show instead of this one, except when this loader is a_backup itself. With no ad
        // anywhere, nothing is attached.
        cache.pickAd(CacheAd.getOrCreate("a_backup"), callback = { empty, ad ->
            if (empty && name != "a_backup") {
                //广告来自a后备位 交给a后备位展示
                GadHelper.aBackupLoader.beginShowNative(
                    parent,
                    lifecycleowner,
                    isSmall
                )
            } else if (ad != null) attachBanner(ad, parent, isSmall)
        })
    }
    fun beginShowInterstitialAd(
        activity: Activity,
        lifecycleowner: LifecycleOwner,
        callback: () -> Unit
    ) {
        //检测到实例广告配置关了直接返回
        if (!AdManager.parseFlag(adData.on)) {
            callback.invoke()
            return
        }
        // While this slot loads, the show goes to the b_backup loader; b_backup itself skips this
        // and uses its own cache.
        if (loading && name != "b_backup") {
            GadHelper.bBackupLoader.beginShowInterstitialAd(
                activity,
                lifecycleowner,
                callback
            )
            return
        }
        // With no non-empty id no ad can come, so the caller goes on at once.
        if (!adData.idsNotEmpty()) {
            callback.invoke()
            return
        }
        lifecycleOwner = lifecycleowner
        cache.pickAd(CacheAd.getOrCreate("b_backup"), callback = { empty, ad ->
            when {
                empty && name != "b_backup" -> {
                    //广告来自b后备位 交给b后备位展示
                    GadHelper.bBackupLoader.beginShowInterstitialAd(
                        activity,
                        lifecycleowner,
                        callback
                    )
                }
                // The else branch means neither cache had an ad, so the caller goes on without
                // one.
                ad != null -> showAd(ad, activity, callback)
                else -> callback.invoke()
            }
        })
    }

    fun beginShowRewardedAd(
        activity: Activity,
        lifecycleowner: LifecycleOwner,
        failCallback: (Boolean) -> Unit,
        successCallback: () -> Unit
    ) {
        // An off slot counts as success so the reward flow goes on. Missing ids or a running load
        // fail with true.
        if (!AdManager.parseFlag(adData.on)) {
            successCallback.invoke()
            return
        }
        if (!adData.idsNotEmpty()) {
            failCallback.invoke(true)
            return
        }
        if (loading) {
            failCallback.invoke(true)
            return
        }
        lifecycleOwner = lifecycleowner
        // No backup is passed here, so only this slot's own secondary or primary ad can be shown.
        cache.pickAd(callback = { _, ad ->
            when {
                ad != null -> showRewardedAd(ad, activity, failCallback, successCallback)
                else -> failCallback.invoke(true)
            }
        })
    }
    // region 这块代码是通用的
    val isIdle
        get() = !loading
    //endregion

}
