// Stand-in for the Google Mobile Ads SDK's AdLoader: loads native ads and reports the result on the main looper.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val loadedListener: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?,
) {
    /** Posts a new NativeAd to the loaded listener, or a load error when the unit id is empty. */
    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            if (adUnitId.isEmpty()) {
                adListener?.onAdFailedToLoad(LoadAdError("Empty ad unit id"))
            } else {
                loadedListener?.onNativeAdLoaded(NativeAd(adUnitId, adListener))
            }
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var loadedListener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener): Builder = apply { loadedListener = listener }

        fun withAdListener(listener: AdListener): Builder = apply { adListener = listener }

        fun withNativeAdOptions(options: NativeAdOptions): Builder = this

        fun build(): AdLoader = AdLoader(adUnitId, loadedListener, adListener)
    }
}
