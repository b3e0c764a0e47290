// Stand-in for the Google Mobile Ads SDK's AdValue: the revenue reported by a paid event.
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val valueMicros: Long)
