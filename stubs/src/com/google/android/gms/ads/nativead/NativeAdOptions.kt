// Stand-in for the Google Mobile Ads SDK's NativeAdOptions: carries no options here.
package com.google.android.gms.ads.nativead

class NativeAdOptions private constructor() {
    class Builder {
        fun build(): NativeAdOptions = NativeAdOptions()
    }
}
