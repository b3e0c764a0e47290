/*
 * Builds the parameter maps for analytics uploads. The install-referrer, extra and ad-event maps
 * each start from buildBaseParams, which holds device, app and install identifiers. Each of them
 * then adds one more key, either a nested map or a fixed value. The region map and the query
 * string stand alone with only a few fields.
 */
package com.tordarel.proxy.server.vpn.tool.tba

import android.webkit.WebView
import com.android.installreferrer.api.ReferrerDetails
import com.tordarel.proxy.server.vpn.tool.BaseApp
import com.tordarel.proxy.server.vpn.tool.tba.tool.CacheHelper
import device.DeviceInfo
import java.net.URLEncoder
import java.util.Locale
import java.util.UUID

object AdTrackingParams {

    /**
     * A null referrer still yields a full map, with empty strings for the referrer text and 0L for
     * all four timestamps.
     */
    fun buildInstallReferrerParams(installRefer: ReferrerDetails?): Map<String, Any> {
        val packageInfo = BaseApp.app.packageManager.getPackageInfo(
            BaseApp.app.packageName,
            0
        )

        val paramMap = mutableMapOf<String, Any>()
        paramMap["welles"] = "build/${DeviceInfo.buildId()}"
        paramMap["menace"] = "upheld"
        // A new WebView is built on every call just to read the default user agent.
        paramMap["mark"] = WebView(BaseApp.app).settings.userAgentString
        paramMap["laissez"] = installRefer?.installReferrer ?: ""
        paramMap["lambert"] = installRefer?.installVersion ?: ""
        paramMap["shelter"] = installRefer?.referrerClickTimestampSeconds ?: 0L
        paramMap["lodge"] = installRefer?.installBeginTimestampSeconds ?: 0L
        paramMap["lockheed"] = installRefer?.referrerClickTimestampServerSeconds ?: 0L
        paramMap["snowshoe"] = installRefer?.installBeginTimestampServerSeconds ?: 0L
        paramMap["toss"] = packageInfo.firstInstallTime
        paramMap["chicory"] = packageInfo.lastUpdateTime

        val result = buildBaseParams()
        result["trample"] = paramMap
        return result
    }

    /**
     * Not built on buildBaseParams, so it carries only the advertising id and the default locale's
     * country code, which may be empty.
     */
    fun buildRegionParams(): Map<String, Any> {
        return mapOf(
            "tomb" to TbaBase.gaid,
            "body" to Locale.getDefault().country
        )
    }

    fun buildExtraParams(): Map<String, Any> {
        val result = buildBaseParams()
        result["jounce"] = "duodenum"
        return result
    }

    fun buildAdEventParams(
        ecpm: Long,
        adId: String,
        adName: String,
        adFormat: String,
        precisionType: String,
        startIp: String,
        endIp: String,
        sdkVer: String
    ): Map<String, Any> {
        val adParams = mutableMapOf<String, Any>()
        adParams["notre"] = ecpm
        adParams["withdrew"] = "USD"
        adParams["raytheon"] = "Facebook"
        adParams["legato"] = "admob"
        adParams["gerber"] = adId
        adParams["bind"] = adName
        adParams["chlorine"] = adFormat
        adParams["pillar"] = precisionType
        adParams["dial"] = startIp
        adParams["wave"] = endIp
        adParams["yale"] = sdkVer

        val result = buildBaseParams()
        result["aptitude"] = adParams
        return result
    }

    /**
     * Returns a new mutable map on each call so each builder can add its own key; checkup is a
     * fresh random UUID and darkle is the current time in milliseconds, so no two calls match.
     */
    fun buildBaseParams(): MutableMap<String, Any> {
        val result = mutableMapOf<String, Any>()
        result["checkup"] = UUID.randomUUID().toString()
        result["burley"] = DeviceInfo.osVersion()
        result["archery"] = DeviceInfo.brand()
        result["erodible"] = DeviceInfo.androidId()
        result["macerate"] = "utica"
        result["our"] = DeviceInfo.model()
        result["spidery"] = Locale.getDefault()
        result["harcourt"] = TbaBase.getAppPackage()
        result["mud"] = DeviceInfo.appVersion()
        result["darkle"] = System.currentTimeMillis()
        // The same install id fills both swirl and tee.
        result["swirl"] = CacheHelper.getInstallId()
        result["tee"] = CacheHelper.getInstallId()
        result["tomb"] = TbaBase.gaid
        return result
    }

    fun buildQueryString(): String {
        // Only the Android id goes into the query, URL-encoded as UTF-8.
        return "?erodible=" + URLEncoder.encode(DeviceInfo.androidId(), "UTF-8")
    }
}
