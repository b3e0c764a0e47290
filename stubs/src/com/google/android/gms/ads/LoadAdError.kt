// Stand-in for the Google Mobile Ads SDK's LoadAdError: why an ad failed to load.
package com.google.android.gms.ads

class LoadAdError(val message: String)
