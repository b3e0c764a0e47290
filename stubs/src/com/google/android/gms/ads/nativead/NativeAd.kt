// Stand-in for the Google Mobile Ads SDK's NativeAd: plain assets built from the unit id; reports its
// impression and clicks to the AdListener of the AdLoader that made it.
package com.google.android.gms.ads.nativead

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

class NativeAd(adUnitId: String, private val adListener: AdListener?) {
    val headline: String? = "Ad $adUnitId"
    val body: String? = "Served for $adUnitId"
    val callToAction: String? = "Open"
    val icon: Image? = Image(ColorDrawable(Color.BLUE))
    val mediaContent: MediaContent? = MediaContent(ColorDrawable(Color.GRAY))
    val responseInfo: ResponseInfo? = ResponseInfo(AdapterResponseInfo("stand-in"))

    private var paidListener: OnPaidEventListener? = null
    private var impressionReported = false

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    /** Test hook: delivers a paid event to the listener, if one is set. */
    fun reportPaidEvent(value: AdValue) {
        paidListener?.onPaidEvent(value)
    }

    /** Called by NativeAdView.setNativeAd: the first display posts one impression. */
    internal fun reportImpression() {
        if (impressionReported) return
        impressionReported = true
        Handler(Looper.getMainLooper()).post { adListener?.onAdImpression() }
    }

    /** Called when the call-to-action view of the showing NativeAdView is clicked. */
    internal fun reportClick() {
        adListener?.onAdClicked()
    }

    class Image(val drawable: Drawable?)

    class MediaContent(val mainImage: Drawable?)

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}
