// Stand-in for the Google Mobile Ads SDK's InterstitialAd: loads and shows a full-screen ad, reporting every
// event on the main looper.
package interstitial

import ads.FullScreenAd
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.LoadAdError
import p222p22F.FppF2p2_2

class InterstitialAd private constructor() : FullScreenAd() {
    /** Posts shown, impression and dismissed. */
    fun show(activity: Activity) = showEvents()

    companion object {
        /** Posts a new ad to the callback, or a load error when the unit id is empty. */
        fun load(context: Context, adUnitId: String, request: FppF2p2_2, callback: LoadCallback) {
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
