/*
 * Loads and shows interstitial ads for one named placement, using the ad id source, request,
 * cache, loading flag and lifecycle owner from BaseLoader. A successful load is cached under its
 * unit id. Starts and failures are logged through GadHelper, to the VIP log when ServerSelector
 * reports a switch. showAd counts impressions and clicks, reports paid events, and returns control
 * through callback.
 */
package com.tordarel.proxy.server.vpn.tool.gad

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.tordarel.proxy.server.vpn.tool.BaseApp
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.launch
import app.ads.AdManager
import app.ads.ServerSelector

class InLoader(name: String) : BaseLoader<InterstitialAd>(name) {
    private var loaderName: String = name

    /**
     * Reading this property has side effects: with a non-empty id it sends a new request and marks
     * loading, so do not read it just to inspect the value.
     */
    override val loader: BaseLoader<InterstitialAd> get() {
        val currentAdId = adData.getId()
        // With no id there is nothing to load, so the loading flag is cleared and no request is
        // made.
        if (currentAdId == null) {
            loading = false
            return this
        }
        if (currentAdId.isEmpty()) {
            loader
            return this
        }

        InterstitialAd.load(BaseApp.context, currentAdId, request, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                if (ServerSelector.isSwitched()) {
                    GadHelper.logVipEvent(loaderName, "fail", adError.message)
                } else {
                    GadHelper.logEvent(loaderName, "fail", adError.message)
                }
                // Reading loader again re-runs this getter, which fetches an id and may send a
                // fresh request.
                loader
            }

            override fun onAdLoaded(result: InterstitialAd) {
                loading = false
                cache.storeAd(result, currentAdId)
            }
        })
        loading = true
        if (ServerSelector.isSwitched()) {
            GadHelper.logVipEvent(loaderName, "start")
        } else {
            GadHelper.logEvent(loaderName, "start")
        }
        return this
    }

    override fun showAd(ad: InterstitialAd, activity: Activity, callback: () -> Unit) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdImpression() {
                AdManager.incrementShow(loaderName)
                val source = ad.responseInfo.getLoadedAdapterResponseInfo()?.adSourceName ?: ""
                // The adapter's source name, unit id and IP are read at impression time, so every
                // paid event for this ad reports them even after the next ad is loaded.
                val id = cache.getId()
                val payload = cache.getPayload()
                ad.setOnPaidEventListener { adValue ->
                    GadHelper.recordImpression(loaderName, source, id, payload, adValue)
                }
                cache.onShown()
                // These placements preload the next ad right after an impression
                if (loaderName == "b_enter" || loaderName == "b_backup") {
                    beginRequest()
                }
            }
            override fun onAdShowedFullScreenContent() {}
            // Dropping the cached ad keeps this failed ad from being offered again, and callback
            // still lets the caller carry on.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                cache.clearAd()
                callback()
            }
            override fun onAdDismissedFullScreenContent() {
                callback()
            }
            override fun onAdClicked() {
                AdManager.incrementClick(loaderName)
            }
        }

        // Showing waits until the owner is resumed; if lifecycleOwner is null nothing is launched,
        // so the ad is not shown and callback never runs.
        lifecycleOwner?.lifecycleScope?.launch {
            lifecycleOwner?.lifecycle?.withResumed {
                ad.show(activity)
            }
        }
    }
}
