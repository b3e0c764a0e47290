// Stand-in for the Google Mobile Ads SDK's RewardedAd: loads and shows a full-screen ad that grants a reward,
// reporting every event on the main looper.
package rewarded

import ads.FullScreenAd
import ads.RewardEarnedListener
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.LoadAdError
import p222p22F.FppF2p2_2

class RewardAd private constructor() : FullScreenAd() {
    /** Posts shown, impression, the reward and dismissed. */
    fun show(activity: Activity, listener: RewardEarnedListener) =
        showEvents { listener.onRewardEarned(Reward(1, "reward")) }

    companion object {
        /** Posts a new ad to the callback, or a load error when the unit id is empty. */
        fun load(context: Context, adUnitId: String, request: FppF2p2_2, callback: RewardAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                if (adUnitId.isEmpty()) {
                    callback.onLoadFailed(LoadAdError("Empty ad unit id"))
                } else {
                    callback.onLoaded(RewardAd())
                }
            }
        }
    }
}
