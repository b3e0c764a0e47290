// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback: the result of InterstitialAd.load.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    open fun onAdFailedToLoad(adError: LoadAdError) {}

    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
}
