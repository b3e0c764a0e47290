// Stand-in for the Google Mobile Ads SDK's RewardedAdLoadCallback: the result of RewardAd.load.
package rewarded

import com.google.android.gms.ads.LoadAdError

abstract class RewardAdLoadCallback {
    open fun onLoadFailed(error: LoadAdError) {}

    open fun onLoaded(ad: RewardAd) {}
}
