// Stand-in for the Google Mobile Ads SDK's full-screen content callback: every event is a no-op by default.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdClicked() {}
}
