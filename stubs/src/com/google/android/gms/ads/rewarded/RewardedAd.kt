// Stand-in for the Google Mobile Ads SDK's RewardedAd: loads and shows a full-screen ad that grants a reward,
// reporting every event on the main looper.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

class RewardedAd private constructor() : FullScreenAd() {
    /** Posts shown, impression, the reward and dismissed. */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        showEvents { listener.onUserEarnedReward(RewardItem(1, "reward")) }

    companion object {
        /** Posts a new ad to the callback, or a load error when the unit id is empty. */
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (adUnitId.isEmpty()) {
                    callback.onAdFailedToLoad(LoadAdError("Empty ad unit id"))
                } else {
                    callback.onAdLoaded(RewardedAd())
                }
            }
        }
    }
}
