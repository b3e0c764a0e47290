// Stand-in for the Google Mobile Ads SDK's OnPaidEventListener: told when an ad earns revenue.
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}
