// Stand-in for the Google Mobile Ads SDK's InterstitialAd: loads and shows a full-screen ad, reporting every
// event on the main looper.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError

class InterstitialAd private constructor() : FullScreenAd() {
    /** Posts shown, impression and dismissed. */
    fun show(activity: Activity) = showEvents()

    companion object {
        /** Posts a new ad to the callback, or a load error when the unit id is empty. */
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad(LoadAdError("Empty ad unit id"))
                } else {
                    callback.onAdLoaded(InterstitialAd())
                }
            }
        }
    }
}
