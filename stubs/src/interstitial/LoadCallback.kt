// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback: the result of InterstitialAd.load.
package interstitial

import com.google.android.gms.ads.LoadAdError

abstract class LoadCallback {
    open fun onAdFailedToLoad(adError: LoadAdError) {}

    open fun onAdLoaded(result: InterstitialAd) {}
}
