package com.tordarel.proxy.server.vpn.tool.gad

import ads.LoadError
import ads.PaidValue
import ads.ShowCallback
import ads.ShowError
import android.app.Activity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.tordarel.proxy.server.vpn.tool.BaseApp
import kotlinx.coroutines.launch
import app.ads.AdManager
import app.ads.ServerSelector
import rewarded.RewardAd
import rewarded.RewardAdLoadCallback

class RewardLoader(name: String) :
    BaseLoader<RewardAd>(name) {

    val placementName: String = name

    /**
     * Starts one rewarded-ad load for adData.id and returns this on every path. A null id clears
     * isLoading and requests nothing.
     */
    override fun getLoader(): BaseLoader<RewardAd> {
        val adUnitId = adData.id

        if (adUnitId == null) {
            isLoading = false
            return this
        }

        // Empty id: try loading again
        if (adUnitId.isEmpty()) {
            getLoader()
            return this
        }

        val request = adRequest
        val application = BaseApp.app

        RewardAd.load(
            application,
            adUnitId,
            request,
            object : RewardAdLoadCallback() {
                override fun onLoadFailed(error: LoadError) {
                    if (ServerSelector.isSwitched()) {
                        GadHelper.logVipEvent(placementName, "fail", error.message)
                    } else {
                        GadHelper.logEvent(placementName, "fail", error.message)
                    }
                    // A failed load logs the error and then starts another load at once.
                    getLoader()
                }

                override fun onLoaded(ad: RewardAd) {
                    isLoading = false
                    // The ad is cached together with the unit id it was loaded from.
                    cache.add(ad, adUnitId)
                }
            }
        )

        isLoading = true

        // The switched server state decides between the VIP and the plain event log, the same as
        // in onLoadFailed.
        if (ServerSelector.isSwitched()) {
            GadHelper.logVipEvent(placementName, "start")
        } else {
            GadHelper.logEvent(placementName, "start")
        }

        return this
    }

    override fun showRewardedAd(
        ad: RewardAd,
        activity: Activity,
        failCallback: (Boolean) -> Unit,
        successCallback: () -> Unit
    ) {
        ad.setShowCallback(object : ShowCallback() {
            override fun onShowed() {
                // When no adapter info is present, the source is recorded as an empty string.
                val source = ad.responseInfo.loadedAdapterInfo?.sourceName ?: ""
                ad.setPaidListener { impressionData: PaidValue ->
                    GadHelper.recordImpression(
                        placementName,
                        source,
                        cache.startIp(),
                        cache.endIp(),
                        impressionData
                    )
                }
                // Of all placements, only "b_out" calls beginRequest when its ad appears.
                cache.markShown()
                if (placementName == "b_out") {
                    beginRequest()
                }
            }

            override fun onImpression() {
                // Not used
            }

            override fun onClicked() {
                AdManager.incrementClick(placementName)
            }

            override fun onDismissed() {
                // Dismissal counts as success whether or not a reward was earned.
                successCallback()
            }

            override fun onShowFailed(error: ShowError) {
                cache.markShowFailed()
                failCallback(true)
            }
        })

        // The ad is shown only once the lifecycle is resumed. With no lifecycleOwner, nothing is
        // shown and neither callback runs.
        lifecycleOwner?.lifecycleScope?.launch {
            lifecycleOwner?.lifecycle?.withResumed {
                ad.show(activity, RewardShowCallback(this@RewardLoader))
            }
        }
    }
}
