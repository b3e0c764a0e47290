// Stand-in for the Google Mobile Ads SDK's AdvertisingIdClient: the advertising id comes from the
// system property "stub.adid", else the all-zero id (what the service answers with personalisation off).
package com.google.android.gms.ads.identifier

import android.content.Context

object AdvertisingIdClient {
    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): Info =
        Info(System.getProperty("stub.adid") ?: "00000000-0000-0000-0000-000000000000")

    class Info(val id: String?)
}
