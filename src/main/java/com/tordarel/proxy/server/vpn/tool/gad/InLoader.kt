package com.tordarel.proxy.server.vpn.tool.gad

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import ads.FullScreenCallback
import ads.LoadError
import ads.ShowError
import com.tordarel.proxy.server.vpn.tool.BaseApp
import interstitial.InterstitialAd
import interstitial.LoadCallback
import kotlinx.coroutines.launch
import app.ads.AdManager
import app.ads.ServerSelector

class InLoader(name: String) : BaseLoader<InterstitialAd>(name) {
    private var loaderName: String = name

    override fun getLoader(): BaseLoader<InterstitialAd> {
        val currentAdId = adData.id
        // With no ad id, loading is marked finished and no request is made.
        if (currentAdId == null) {
            setLoading(false)
            return this
        }
        if (currentAdId.isEmpty()) {
            getLoader()
            return this
        }

        InterstitialAd.load(BaseApp.context, currentAdId, request, object : LoadCallback() {
            override fun onAdFailedToLoad(adError: LoadError) {
                // Events go to the VIP log only while ServerSelector.isSwitched is set.
                if (ServerSelector.isSwitched) {
                    GadHelper.logVipEvent(loaderName, "fail", adError.message)
                } else {
                    GadHelper.logEvent(loaderName, "fail", adError.message)
                }
                getLoader()
            }

            override fun onAdLoaded(result: InterstitialAd) {
                setLoading(false)
                cache.save(result, currentAdId)
            }
        })
        setLoading(true)
        if (ServerSelector.isSwitched) {
            GadHelper.logVipEvent(loaderName, "start")
        } else {
            GadHelper.logEvent(loaderName, "start")
        }
        return this
    }

    override fun showAd(ad: InterstitialAd, activity: Activity, callback: () -> Unit) {
        ad.fullScreenCallback = object : FullScreenCallback {
            override fun onAdImpression() {
                AdManager.incrementShow(loaderName)
                val source = ad.responseInfo.getLoadedAdapterResponseInfo()?.adSourceName ?: ""
                // The adapter's source name is read at impression time, so every paid event for
                // this ad reports that same source.
                ad.setOnPaidEventListener { adValue ->
                    GadHelper.recordImpression(loaderName, source, cache.adSource, cache.adNetwork, adValue)
                }
                cache.markShown()
                // These placements preload the next ad right after an impression
                if (loaderName == "b_enter" || loaderName == "b_backup") {
                    beginRequest()
                }
            }
            override fun onAdShown() {}
            override fun onAdFailedToShow(adError: ShowError) {
                // A failed show drops the cached ad and still runs callback, so the caller moves
                // on as it does after dismissal.
                cache.clear()
                callback()
            }
            override fun onAdDismissed() {
                callback()
            }
            override fun onAdClicked() {
                AdManager.incrementClick(loaderName)
            }
        }

        // Showing waits until the lifecycle owner is resumed; with no lifecycle owner nothing is
        // shown and callback is never called.
        lifecycleOwner?.lifecycleScope?.launch {
            lifecycleOwner?.lifecycle?.withResumed {
                ad.show(activity)
            }
        }
    }
}
