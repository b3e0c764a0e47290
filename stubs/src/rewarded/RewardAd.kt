// Stand-in for the Google Mobile Ads SDK's RewardedAd: loads and shows a full-screen ad that grants a reward,
// reporting every event on the main looper.
package rewarded

import ads.FullScreenCallback
import ads.RewardEarnedListener
import ads.ShowError
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import p222p22F.FppF2p2_2

class RewardAd private constructor() {
    var fullScreenCallback: FullScreenCallback? = null
    val responseInfo: ResponseInfo = ResponseInfo(AdapterResponseInfo("stand-in"))

    private var paidListener: OnPaidEventListener? = null
    private var shown = false

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    /** Posts shown, impression, the reward and dismissed; an ad already shown posts a show failure instead. */
    fun show(activity: Activity, listener: RewardEarnedListener) {
        val main = Handler(Looper.getMainLooper())
        if (shown) {
            main.post { fullScreenCallback?.onAdFailedToShow(ShowError("The ad has already been shown")) }
            return
        }
        shown = true
        main.post { fullScreenCallback?.onAdShown() }
        main.post { fullScreenCallback?.onAdImpression() }
        main.post { listener.onRewardEarned(Reward(1, "reward")) }
        main.post { fullScreenCallback?.onAdDismissed() }
    }

    /** Test hook: the user clicks the ad. */
    fun click() {
        fullScreenCallback?.onAdClicked()
    }

    /** Test hook: delivers a paid event to the listener, if one is set. */
    fun reportPaidEvent(value: AdValue) {
        paidListener?.onPaidEvent(value)
    }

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
