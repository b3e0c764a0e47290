// Stand-in for the Google Mobile Ads SDK's AdError given when a full-screen ad cannot be shown.
package com.google.android.gms.ads

class AdError(val message: String)
