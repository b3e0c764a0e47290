/*
 * Shows upload and download traffic text and a native ad. A listener registered with VCHelper in
 * initViews writes each traffic pair into two text views until onDestroy removes it. Going back
 * sets RESULT_OK first and hands the base back handling to the interstitial call as its
 * completion. Leaving view while ServerSelector reports a manual switch calls VCHelper.stop().
 */
package com.tordarel.proxy.server.vpn.tool.ui

import android.app.Activity
import app.ads.ServerSelector
import app.ads.StatsListener
import com.tordarel.proxy.server.vpn.tool.databinding.ActivitySpeedResultBinding
import com.tordarel.proxy.server.vpn.tool.gad.GadHelper
import com.tordarel.proxy.server.vpn.tool.tools.VCHelper

class SpeedResultActivity : BaseActivity<ActivitySpeedResultBinding>() {

    override fun onStop() {
        super.onStop()
        // onStop also runs when another activity covers this one, so the stop is not limited to
        // finishing the screen.
        if (ServerSelector.isManualSwitched()) {
            VCHelper.stop()
        }
    }

    override fun onDelayedResume() {
        super.onDelayedResume()
        // Called again on every delayed resume, so a new request and native show are begun each
        // time the screen returns.
        GadHelper.aResultLoader.beginRequest().beginShowNative(mBinding.ads, this)
    }

    // The traffic strings are shown as they arrive, with no formatting here.
    private val trafficListener = object : StatsListener {
        override fun onTraffic(upload: String, download: String) {
            mBinding.tvDownload.text = download
            mBinding.tvUpload.text = upload
        }
    }

    override fun initViews() {
        super.initViews()
        VCHelper.addListener(trafficListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in initViews.
        VCHelper.removeListener(trafficListener)
    }

    override fun registerBackCallback() {
        super.registerBackCallback()
        mBinding.toolbar.setNavigationOnClickListener {
            onBackRequested()
        }
    }

    override fun onBackRequested() {
        // The result is set before the ad call, and super.onBackRequested runs only if and when
        // the loader invokes the lambda.
        setResult(Activity.RESULT_OK)
        GadHelper.bOutLoader.beginShowInterstitialAd(this, this) {
            super.onBackRequested()
        }
    }
}
