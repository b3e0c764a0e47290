/*
 * Result screen with a native ad, a toolbar back button and a speed button. stopOnExit lets the
 * speed button leave without the onStop call to VCHelper.stop(), which other exits make while
 * ServerSelector reports a manual switch. Back sets RESULT_OK and hands base back handling to the
 * interstitial callback.
 */
package com.tordarel.proxy.server.vpn.tool.ui

import android.app.Activity
import app.ads.ServerSelector
import app.ads.setOnThrottledClickListener
import com.tordarel.proxy.server.vpn.tool.databinding.ActivityVipResultBinding
import com.tordarel.proxy.server.vpn.tool.gad.GadHelper
import com.tordarel.proxy.server.vpn.tool.tools.VCHelper

class VipResultActivity : BaseActivity<ActivityVipResultBinding>() {

    /**
     * Cleared only by the speed button and never set back, so every later onStop of this instance
     * skips the stop.
     */
    var stopOnExit = true
    override fun onStop() {
        super.onStop()
        if (stopOnExit && ServerSelector.isManualSwitched()) {
            VCHelper.stop()
        }
    }

    override fun onDelayedResume() {
        super.onDelayedResume()
        GadHelper.aResultLoader.beginRequest().beginShowNative(mBinding.ads, this)
    }

    override fun initViews() {
        super.initViews()
    }

    override fun registerBackCallback() {
        super.registerBackCallback()
        mBinding.toolbar.setNavigationOnClickListener {
            onBackRequested()
        }
        mBinding.btnSpeed.setOnThrottledClickListener {
            stopOnExit = false
            // Set before pageTo so the new state is already in place when the next screen starts.
            ProcessActivity.stateData.value = ProcessState.SpeedScan
            pageTo(MainActivity::class.java)
        }
    }

    override fun onBackRequested() {
        setResult(Activity.RESULT_OK)
        GadHelper.bOutLoader.beginShowInterstitialAd(this, this) {
            super.onBackRequested()
        }
    }
}
