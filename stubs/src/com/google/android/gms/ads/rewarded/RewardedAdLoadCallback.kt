// Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback: the result of RewardedAd.load.
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.LoadAdError

abstract class RewardedAdLoadCallback {
    open fun onAdFailedToLoad(adError: LoadAdError) {}

    open fun onAdLoaded(rewardedAd: RewardedAd) {}
}
