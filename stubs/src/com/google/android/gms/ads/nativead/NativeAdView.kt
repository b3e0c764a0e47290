// Stand-in for the Google Mobile Ads SDK's NativeAdView: the layout root that shows a NativeAd and
// reports its impression and call-to-action clicks.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var iconView: View? = null
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var imageView: View? = null

    /** Shows the ad: clicks on callToActionView become ad clicks, and the impression is reported. */
    fun setNativeAd(ad: NativeAd) {
        callToActionView?.setOnClickListener { ad.reportClick() }
        ad.reportImpression()
    }
}
