/*
 * Holds the ad configuration list, one lazily created loader per placement key, and the reporting
 * for each paid ad impression. Assigning adList recomputes defaultAd from the entry named "all".
 * recordImpression turns the precision code into a label and calls reportRevenue right away. It
 * then queues a tracking record with TbaBase only once NetManager.getIp hands back an address.
 */
package com.tordarel.proxy.server.vpn.tool.gad

import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsLogger
import com.tordarel.proxy.server.vpn.tool.BaseApp
import com.tordarel.proxy.server.vpn.tool.datas.AdData
import com.tordarel.proxy.server.vpn.tool.tba.AdTrackingParams
import com.tordarel.proxy.server.vpn.tool.tba.TbaBase
import com.tordarel.proxy.server.vpn.tool.traffic.net.NetManager
import com.tordarel.proxy.server.vpn.tool.tools.DataStoreHelper
import com.google.android.gms.ads.AdValue
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import java.util.Currency

object GadHelper {

    var adList: List<AdData> = emptyList()
        set(list) {
            field = list
            defaultAd = findAdData("all")
        }

    var defaultAd: AdData = AdData("all")
        private set
    /**
     * If several entries share a name, the first one wins. A missing name gets a new AdData(name)
     * that is not added to adList, so each call for it builds a new object.
     */
    fun findAdData(name: String): AdData {
        return adList.firstOrNull { it.name == name } ?: AdData(name)
    }

    // --- LOADERS ---
    val aHomeLoader: NaLoader by lazy { NaLoader("a_home") }
    val aResultLoader: NaLoader by lazy { NaLoader("a_result") }
    val aServersLoader: NaLoader by lazy { NaLoader("a_servers") }
    val aScanLoader: NaLoader by lazy { NaLoader("a_scan") }
    val aConnectLoader: NaLoader by lazy { NaLoader("a_connect") }
    val aBackupLoader: NaLoader by lazy { NaLoader("a_backup") }

    /**
     * Each loader is built on first read, and later reads return that same instance for its
     * placement key.
     */
    val bLoadingLoader: InLoader by lazy { InLoader("b_loading") }
    val bScanLoader: InLoader by lazy { InLoader("b_scan") }
    val bConnectLoader: InLoader by lazy { InLoader("b_connect") }
    val bSpeedScanLoader: InLoader by lazy { InLoader("b_speed_scan") }
    val bSpeedLoader: InLoader by lazy { InLoader("b_speed") }
    val bVipScanLoader: InLoader by lazy { InLoader("b_vip_scan") }
    val bVipLoader: InLoader by lazy { InLoader("b_vip") }
    val bOutLoader: InLoader by lazy { InLoader("b_out") }
    val bEnterLoader: InLoader by lazy { InLoader("b_enter") }
    val bBackupLoader: InLoader by lazy { InLoader("b_backup") }

    val cVipLoader: RewardLoader by lazy { RewardLoader("c_vip") }

    fun recordImpression(
        name: String,
        adFormat: String,
        id: String,
        startIp: String,
        adValue: AdValue
    ) {
        // Codes outside 0 to 3 are labelled "Invalid" and are still reported.
        val precision = when (adValue.precisionType) {
            0 -> "UNKNOWN"
            1 -> "ESTIMATED"
            2 -> "PUBLISHER_PROVIDED"
            3 -> "PRECISE"
            else -> "Invalid"
        }
        reportRevenue(adValue, precision)

        val value = adValue.valueMicros
        // The tracking entry gets both the caller's startIp and the address passed to this
        // callback (it); valueMicros is read before the asynchronous call.
        NetManager.getIp {
            TbaBase.insertMap(
                AdTrackingParams.buildAdEventParams(
                    value, id, name, adFormat, precision, startIp, it, "22.0.0"
                )
            )
        }

    }

    /**
     * The fields are joined with backtick separators, and els is empty unless given.
     */
    fun logEvent(gad: String, action: String, els: String = "") {
        Log.d("GadHelper", "$gad``````$action``````$els")
    }

    fun logVipEvent(gad: String, action: String, els: String = "") {
        Log.d("GadHelper", "V```$gad``````$action``````$els")
    }

    fun reportRevenue(adValue: AdValue, precisionType: String) {
        // Micros are converted to USD: an AdValue of 1500 micros is logged as 0.0015.
        val valueUsd = adValue.valueMicros / 1_000_000.0
        val bundle = Bundle().apply {
            putDouble(FirebaseAnalytics.Param.VALUE, valueUsd)
            putString(FirebaseAnalytics.Param.CURRENCY, "USD")
            putString("precisionType", precisionType)
        }
        Firebase.analytics.logEvent("Ad_Impression_Revenue", bundle)

        // Revenue builds up across calls until it reaches 0.01, then the whole sum is logged and
        // reset to 0. For example, a stored 0.008 plus 0.0015 gives 0.0095, which is stored; the
        // next 0.0015 gives 0.011, which is logged and resets the store.
        val totalValue = DataStoreHelper.getValue("taichiTCache", 0f) + valueUsd.toFloat()
        if (totalValue >= 0.01) {
            Bundle().apply {
                putDouble(FirebaseAnalytics.Param.VALUE, totalValue.toDouble())
                putString(FirebaseAnalytics.Param.CURRENCY, "USD")
                Firebase.analytics.logEvent("Total_Ads_Revenue_001", this)
            }
            DataStoreHelper.putValue("taichiTCache", 0f)
        } else {
            DataStoreHelper.putValue("taichiTCache", totalValue)
        }

        // This reports every impression's USD value as a purchase, whether or not the 0.01 total
        // was reached.
        AppEventsLogger.newLogger(BaseApp.context)
            .logPurchase(
                valueUsd.toBigDecimal(),
                Currency.getInstance("USD"),
                bundleOf("precisionType" to precisionType)
            )
    }


}
