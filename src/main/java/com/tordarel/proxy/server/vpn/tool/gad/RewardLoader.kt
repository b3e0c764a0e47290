/*
 * Loads and shows rewarded ads for one named placement through the Google Mobile Ads SDK, and
 * keeps the loaded ad in the inherited cache. Reading the loader property starts a load. Its
 * callbacks either store the ad or retry, and both the start and fail events go to the VIP log or
 * the plain log depending on the switched server state. showRewardedAd attaches full-screen
 * callbacks that record paid impressions, count clicks and report dismissal or failure, then waits
 * to show the ad until the lifecycle owner is resumed.
 */
package com.tordarel.proxy.server.vpn.tool.gad

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.tordarel.proxy.server.vpn.tool.BaseApp
import kotlinx.coroutines.launch
import app.ads.AdManager
import app.ads.ServerSelector

class RewardLoader(name: String) :
    BaseLoader<RewardedAd>(name) {

    /**
     * Public copy of the constructor name, so RewardShowCallback and the ad callbacks can tag
     * their events with the placement.
     */
    val placementName: String = name

    /**
     * Starts one rewarded-ad load for adData.id and returns this on every path. A null id clears
     * loading and requests nothing.
     */
    override val loader: BaseLoader<RewardedAd> get() {
        val adUnitId = adData.getId()

        if (adUnitId == null) {
            loading = false
            return this
        }

        // Empty id: try loading again
        if (adUnitId.isEmpty()) {
            loader
            return this
        }

        RewardedAd.load(
            BaseApp.app,
            adUnitId,
            request,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    if (ServerSelector.isSwitched()) {
                        GadHelper.logVipEvent(placementName, "fail", error.message)
                    } else {
                        GadHelper.logEvent(placementName, "fail", error.message)
                    }
                    // Reading loader again starts a new load at once, and loading stays true
                    // because only a null id or a successful load clears it.
                    loader
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    loading = false
                    cache.storeAd(ad, adUnitId)
                }
            }
        )

        loading = true

        // The switched server state decides between the VIP and the plain event log, the same as
        // in onAdFailedToLoad.
        if (ServerSelector.isSwitched()) {
            GadHelper.logVipEvent(placementName, "start")
        } else {
            GadHelper.logEvent(placementName, "start")
        }

        return this
    }

    override fun showRewardedAd(
        ad: RewardedAd,
        activity: Activity,
        failCallback: (Boolean) -> Unit,
        successCallback: () -> Unit
    ) {
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                val source = ad.responseInfo.loadedAdapterResponseInfo?.adSourceName ?: ""
                // The unit id and IP are read now, before the next ad loaded replaces them.
                val id = cache.getId()
                val payload = cache.getPayload()
                ad.setOnPaidEventListener { impressionData: AdValue ->
                    GadHelper.recordImpression(
                        placementName,
                        source,
                        id,
                        payload,
                        impressionData
                    )
                }
                cache.onShown()
                // Only the "b_out" placement starts another request as soon as its ad is on
                // screen.
                if (placementName == "b_out") {
                    beginRequest()
                }
            }

            override fun onAdImpression() {
                // Not used
            }

            override fun onAdClicked() {
                AdManager.incrementClick(placementName)
            }

            // Dismissal counts as success whether or not onUserEarnedReward fired.
            override fun onAdDismissedFullScreenContent() {
                successCallback()
            }

            // A failed show clears the cached ad first and passes true to failCallback, and
            // successCallback is not called on this path.
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                cache.clearAd()
                failCallback(true)
            }
        }

        // The ad is shown only once the lifecycle owner is resumed; with no owner, nothing is
        // shown and neither callback runs.
        lifecycleOwner?.lifecycleScope?.launch {
            lifecycleOwner?.lifecycle?.withResumed {
                ad.show(activity, RewardShowCallback(this@RewardLoader))
            }
        }
    }
}
