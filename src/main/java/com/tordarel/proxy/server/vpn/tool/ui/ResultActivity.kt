/*
 * Shows the outcome of a connection attempt and offers the next steps. initViews picks the success
 * or failure image and texts from ServerSelector.isSwitched(), and starts the VCHelper ticker only
 * on success. onDelayedResume starts requests on the VIP and result ad loaders and puts the native
 * ad into mBinding.ads. The speed and VIP buttons set ProcessActivity.stateData before opening
 * MainActivity. Back navigation finishes only from the exit interstitial's callback.
 */
package com.tordarel.proxy.server.vpn.tool.ui

import app.ads.AdManager
import app.ads.setOnThrottledClickListener
import com.tordarel.proxy.server.vpn.tool.R
import com.tordarel.proxy.server.vpn.tool.databinding.ActivityResultBinding
import com.tordarel.proxy.server.vpn.tool.gad.GadHelper
import com.tordarel.proxy.server.vpn.tool.tools.VCHelper

class ResultActivity : BaseActivity<ActivityResultBinding>() {

    override fun onDelayedResume() {
        super.onDelayedResume()
        // The VIP loader's request starts here; btnVip's handler later shows its rewarded ad
        // through beginShowRewardedAd.
        GadHelper.cVipLoader.beginRequest()
        GadHelper.aResultLoader.beginRequest().beginShowNative(mBinding.ads, this)
    }

    override fun initViews() {
        super.initViews()
        if (app.ads.ServerSelector.isSwitched()) {
            VCHelper.startTicker()
            mBinding.iv.setImageResource(R.mipmap.result_s)
            mBinding.tv1.text = "Connection Succeeded"
            mBinding.tv2.text = "Your network is now secure"
        } else {
            mBinding.iv.setImageResource(R.mipmap.result_f)
            mBinding.tv1.text = "Connection Failed"
            mBinding.tv2.text = "Your network is now in danger"
        }
    }

    override fun registerBackCallback() {
        super.registerBackCallback()

        mBinding.toolbar.setNavigationOnClickListener { onBackRequested() }
        mBinding.btnSpeed.setOnThrottledClickListener {
            // The state is set before pageTo so it is in place by the time MainActivity starts.
            ProcessActivity.stateData.value = ProcessState.SpeedScan
            pageTo(MainActivity::class.java)
        }
        mBinding.btnVip.setOnThrottledClickListener {
            // The rewarded ad is kept as a lambda so it can run at once or from the VipDialog
            // callback.
            val showVipAd = {
                GadHelper.cVipLoader.beginShowRewardedAd(this, this, failCallback = {
                    showSnackbar("Video Preparing...")
                }, successCallback = {
                    ProcessActivity.stateData.value = ProcessState.VipScan
                    pageTo(MainActivity::class.java)
                })
            }
            // On the first VIP use, the dialog is shown before the rewarded ad
            if (AdManager.isFirstVip()) {
                VipDialog.newInstance { showVipAd() }.show(supportFragmentManager, "vip")
            } else showVipAd()
        }
    }

    override fun onBackRequested() {
        setResult(RESULT_OK)
        // super.onBackRequested runs only inside the interstitial callback, after setResult has
        // already stored RESULT_OK.
        GadHelper.bOutLoader.beginShowInterstitialAd(this, this) { super.onBackRequested() }
    }
}
