/*
 * Starts Firebase and feeds AdManager its ad and server settings. It seeds them from AdManager's
 * current values, then fetches Remote Config and, on success, overwrites them and the dis delay.
 * It also asks the Play install referrer service for the referrer, sets AdManager's allow flag
 * from it and uploads the referrer params through TbaBase. initialize runs these steps in that
 * order, so FirebaseApp exists before Firebase.remoteConfig is read.
 */
package com.tordarel.proxy.server.vpn.tool.tools

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.tordarel.proxy.server.vpn.tool.R
import com.tordarel.proxy.server.vpn.tool.tba.AdTrackingParams
import com.tordarel.proxy.server.vpn.tool.tba.TbaBase
import app.ads.AdManager
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.get
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

object FbTool {

    fun applyRemoteConfig(remoteConfig: FirebaseRemoteConfig, c: Context, its: Task<*>) {
        // A failed fetch leaves in place the values that onRemotes saved before fetching.
        if (its.isSuccessful) {
            val adManager = AdManager
            val adConfig =
                remoteConfig[c.getString(R.string.remote_gads)]
                    .asString()
            adManager.saveAdConfig(adConfig)

            val serverConfig =
                remoteConfig[c.getString(R.string.remote_servers)]
                    .asString()
            adManager.saveServerConfig(serverConfig)

            val delay =
                remoteConfig["f_dis_delay"]
                    .asLong().toInt()
            adManager.setDisDelay(delay)
        }
    }

    fun fetchInstallReferrer(context: Context) {
        val installReferrerClient = InstallReferrerClient.newBuilder(context).build()
        installReferrerClient.startConnection(
            ReferrerListener(
                installReferrerClient
            )
        )
    }

    fun initialize(c: Context) {
        FirebaseApp.initializeApp(c)
        onRemotes(c)
        fetchInstallReferrer(c)
    }

    fun onRemotes(c: Context) {
        val adManager = AdManager
        adManager.saveAdConfig(adManager.getGadConfig())
        adManager.saveServerConfig(adManager.getServersConfig())

        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A one-second minimum interval means almost every fetch goes to the network instead
            // of the cache.
            minimumFetchIntervalInSeconds = 1
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetch().addOnCompleteListener {
            applyRemoteConfig(remoteConfig, c, it)
        }
    }

    class ReferrerListener(val client: InstallReferrerClient) :
        InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                try {
                    val response = client.installReferrer
                    val referrer = response?.installReferrer
                    // The flag is true only for a non-blank referrer without "organic"; for
                    // example, "utm_medium=organic" gives false.
                    AdManager.setAllowFlag(referrer != null && referrer.isNotBlank() && !referrer.contains("organic"))
                    val map = AdTrackingParams.buildInstallReferrerParams(response)
                    TbaBase.uploadMap(map)
                } catch (e: Exception) {
                    // no-op
                }
            }
            // The connection ends after every response code, whether or not the referrer was read.
            client.endConnection()
        }

        override fun onInstallReferrerServiceDisconnected() {
            // no-op
        }
    }
}
