/*
 * Loads Google native ads for one placement and renders them into a container. Each read of the
 * loader getter asks adData for a unit id and sends one AdLoader request. A loaded ad is stored in
 * the cache with its unit id, and a failure reads the getter again. attachBanner keeps the parent,
 * inflates a small or large layout bound to the ad, and displayView adds it once the lifecycle
 * owner is resumed. Impressions and clicks update AdManager counters, and an impression also hooks
 * paid-event recording and empties the cache.
 */
package com.tordarel.proxy.server.vpn.tool.gad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.tordarel.proxy.server.vpn.tool.BaseApp
import com.tordarel.proxy.server.vpn.tool.databinding.AdBigBinding
import com.tordarel.proxy.server.vpn.tool.databinding.AdSmallBinding
import kotlinx.coroutines.launch
import app.ads.AdManager
import app.ads.ServerSelector
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class NaLoader : BaseLoader<NativeAd> {

    private var parentView: ViewGroup? = null

    private val placementId: String

    constructor(name: String) : super(name) {
        this.placementId = name
    }

    /**
     * The getter both starts work and returns this. Since it is read again on an empty id or a
     * failed load, the chain ends only when getId returns null or an ad loads.
     */
    override val loader: BaseLoader<NativeAd> get() {
        val unitId = adData.getId()
        // Null means no ids are left, so loading is cleared and no request is sent.
        if (unitId == null) {
            loading = false
            return this
        }
        if (unitId.isEmpty()) {
            // Empty unit id: move on to the next one
            loader
            return this
        }
        val adLoader = AdLoader.Builder(BaseApp.context, unitId)
            .forNativeAd { ad -> notifyAdReady(this, unitId, ad) }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Failure and start events go to the VIP log when ServerSelector reports a
                    // switch, and to the regular log otherwise.
                    if (ServerSelector.isSwitched()) {
                        GadHelper.logVipEvent(placementId, "fail", error.message)
                    } else {
                        GadHelper.logEvent(placementId, "fail", error.message)
                    }
                    // Reading the getter sends the request for the next id that adData returns.
                    loader
                }

                override fun onAdImpression() {
                    AdManager.incrementShow(placementId)
                    // The paid-event listener is attached only when the ad is first shown, to the
                    // ad still held in the cache, with its unit id and IP read now, before a later
                    // load replaces them. The source name is empty when the response names no
                    // adapter.
                    val ad = cache.getAd()
                    if (ad != null) {
                        val source = ad.responseInfo?.loadedAdapterResponseInfo?.adSourceName ?: ""
                        val id = cache.getId()
                        val payload = cache.getPayload()
                        ad.setOnPaidEventListener { value ->
                            GadHelper.recordImpression(placementId, source, id, payload, value)
                        }
                    }
                    // Emptying the cache after showing keeps a displayed ad from being handed out
                    // again.
                    cache.clearAd()
                    // Only these two placements request a new ad right after an impression. Others
                    // do not reload here.
                    if (placementId == "a_home" || placementId == "a_backup") {
                        beginRequest()
                    }
                }

                override fun onAdClicked() {
                    AdManager.incrementClick(placementId)
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
        adLoader.loadAd(request)
        // Set after loadAd is called. It is cleared by notifyAdReady on success, or by the getter
        // when getId returns null.
        loading = true
        if (ServerSelector.isSwitched()) {
            GadHelper.logVipEvent(placementId, "start")
        } else {
            GadHelper.logEvent(placementId, "start")
        }
        return this
    }

    override fun attachBanner(ad: NativeAd, parent: ViewGroup, isSmall: Boolean) {
        // Kept in a field because the render methods and the later coroutine in displayView read
        // it.
        parentView = parent
        parentView?.removeAllViews()
        if (isSmall) {
            renderSmallAd(ad)
        } else {
            renderLargeAd(ad)
        }
    }

    fun renderSmallAd(ad: NativeAd) {
        // Inflating with attachToParent true already adds the layout to parentView. displayView
        // then clears it and adds it again once resumed.
        val binding = AdSmallBinding.inflate(LayoutInflater.from(BaseApp.context), parentView, true)

        with(binding) {
            icon.setImageDrawable(ad.icon?.drawable)
            btn.text = ad.callToAction
            name.text = ad.headline
            desc.text = ad.body

            root.apply {
                iconView = icon
                headlineView = name
                bodyView = desc
                callToActionView = btn
                // setNativeAd comes after the asset views are assigned, so the SDK binds those
                // views to this ad.
                setNativeAd(ad)
            }
        }

        displayView(binding.root)
    }

    fun renderLargeAd(ad: NativeAd) {
        val binding = AdBigBinding.inflate(LayoutInflater.from(BaseApp.context), parentView, true)

        with(binding) {
            icon.setImageDrawable(ad.icon?.drawable)
            btn.text = ad.callToAction
            name.text = ad.headline
            desc.text = ad.body
            image.setImageDrawable(ad.mediaContent?.mainImage)

            root.apply {
                iconView = icon
                headlineView = name
                bodyView = desc
                callToActionView = btn
                imageView = image
                setNativeAd(ad)
            }
        }

        displayView(binding.root)
    }

    /** 安全地将广告视图添加到容器 */
    fun displayView(view: View) {
        // With no lifecycleOwner nothing more happens, and the layout attached during inflation
        // stays in place.
        lifecycleOwner?.run {
            lifecycleScope.launch {
                this@NaLoader.lifecycleOwner?.withResumed {
                    parentView?.removeAllViews()
                    parentView?.addView(view)
                }
            }
        }
    }

    private fun notifyAdReady(
        loader: NaLoader,
        adUnitId: String,
        ad: NativeAd
    ) {
        // Called from the forNativeAd callback. It stores the ad with its unit id, which
        // onAdImpression later reads back from the cache.
        loader.loading = false
        loader.cache.storeAd(ad, adUnitId)
    }
}
