// Stand-in for what the Google Mobile Ads SDK's full-screen ads (interstitial, rewarded) share: the full-screen
// callback, the response info, the paid-event listener and the order of the show events, all on the main looper.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

abstract class FullScreenAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    val responseInfo: ResponseInfo = ResponseInfo(AdapterResponseInfo("stand-in"))

    private var paidListener: OnPaidEventListener? = null
    private var shown = false

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    /** Posts shown, impression, [reward] if any, and dismissed; an ad already shown posts a show failure instead. */
    protected fun showEvents(reward: (() -> Unit)? = null) {
        val main = Handler(Looper.getMainLooper())
        if (shown) {
            main.post { fullScreenContentCallback?.onAdFailedToShowFullScreenContent(AdError("The ad has already been shown")) }
            return
        }
        shown = true
        main.post { fullScreenContentCallback?.onAdShowedFullScreenContent() }
        main.post { fullScreenContentCallback?.onAdImpression() }
        reward?.let { main.post(it) }
        main.post { fullScreenContentCallback?.onAdDismissedFullScreenContent() }
    }

    /** Test hook: the user clicks the ad. */
    fun click() {
        fullScreenContentCallback?.onAdClicked()
    }

    /** Test hook: delivers a paid event to the listener, if one is set. */
    fun reportPaidEvent(value: AdValue) {
        paidListener?.onPaidEvent(value)
    }
}
