/*
 * Runs a two-phase progress screen for the connect, disconnect, speed-test and VIP flows. Each
 * companion start method prefetches ads, sets stateData to a scan state and opens this activity
 * after an entry interstitial. initViews then runs the scan phase; its end maps the scan state to
 * its action state and runs the action phase, which opens a result page. stateData and
 * progressData are shared LiveData that this screen observes to swap the icon and update the text.
 * The shared startAllowed flag lets resumeLastScan cancel a pending ad callback.
 */
package com.tordarel.proxy.server.vpn.tool.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator

import androidx.lifecycle.MutableLiveData

import app.ads.ProgressListener
import app.ads.ServerSelector

import com.tordarel.proxy.server.vpn.tool.R
import com.tordarel.proxy.server.vpn.tool.databinding.ActivityProcessBinding
import com.tordarel.proxy.server.vpn.tool.gad.GadHelper
import com.tordarel.proxy.server.vpn.tool.tools.PageTimer
import com.tordarel.proxy.server.vpn.tool.tools.VCHelper

class ProcessActivity : BaseActivity<ActivityProcessBinding>() {

    companion object {
        /**
         * Held in the companion, so the current state outlives any single instance and is read
         * again when resumeLastScan restarts a flow.
         */
        val stateData = MutableLiveData(ProcessState.NONE)
        val progressData = MutableLiveData(0)
        private var currentActivity: ProcessActivity? = null
        /**
         * Checked by every ad-finished callback in this file. When false, the first callback to
         * run sets it back to true and skips its navigation.
         */
        private var startAllowed = true

        /**
         * Restarts the scan of the flow in progress and returns true if there was one; for
         * example, state Connect stops VCHelper and becomes ConnectScan. For NONE or null it
         * restores startAllowed and returns false. Clearing startAllowed first makes the
         * interrupted flow's pending ad callback bail out.
         */
        fun resumeLastScan(): Boolean {
            startAllowed = false
            when (stateData.value) {
                ProcessState.ConnectScan, ProcessState.Connect -> {
                    VCHelper.stop()
                    launchState(ProcessState.ConnectScan)
                }

                ProcessState.DisconnectScan, ProcessState.Disconnect -> {
                    launchState(ProcessState.DisconnectScan)
                }

                ProcessState.SpeedScan, ProcessState.Speed -> {
                    // Only a manual server switch stops VCHelper here; the disconnect branch never
                    // stops it.
                    if (ServerSelector.isManualSwitched()) {
                        VCHelper.stop()
                    }
                    launchState(ProcessState.SpeedScan)
                }

                ProcessState.VipScan, ProcessState.Vip -> {
                    if (ServerSelector.isManualSwitched()) {
                        VCHelper.stop()
                    }
                    launchState(ProcessState.VipScan)
                }

                else -> {
                    startAllowed = true
                    return false
                }
            }
            return true
        }

        /**
         * Finishes the registered instance and drops the reference, then publishes the state. It
         * does not open a new activity itself.
         */
        private fun launchState(state: ProcessState) {
            currentActivity?.finish()
            currentActivity = null
            stateData.value = state
        }

        /**
         * Resets the gate, prefetches ads and shows the entry interstitial. ProcessActivity is
         * opened, optionally finishing preActivity, only if the gate is still true when the
         * callback runs.
         */
        private fun start(preActivity: BaseActivity<*>, finish: Boolean) {
            startAllowed = true
            GadHelper.apply {
                aScanLoader.beginRequest()
                aConnectLoader.beginRequest()
                bEnterLoader.beginShowInterstitialAd(preActivity, preActivity) {
                    if (!startAllowed) {
                        startAllowed = true
                        return@beginShowInterstitialAd
                    }
                    preActivity.pageTo(ProcessActivity::class.java, finish)
                }
            }
        }

        fun startConnectFlow(preActivity: BaseActivity<*>, isConnect: Boolean) {
            GadHelper.apply {
                cVipLoader.beginRequest()
                bScanLoader.beginRequest()
                bConnectLoader.beginRequest()
            }
            // Set before start so the new activity's runScanPhase reads the scan state from
            // stateData.
            stateData.value = if (isConnect) ProcessState.ConnectScan else ProcessState.DisconnectScan
            start(preActivity, false)
        }

        fun startSpeedFlow(preActivity: BaseActivity<*>, finish: Boolean = false) {
            GadHelper.apply {
                bSpeedScanLoader.beginRequest()
                bSpeedLoader.beginRequest()
            }
            stateData.value = ProcessState.SpeedScan
            start(preActivity, finish)
        }

        fun startVipFlow(preActivity: BaseActivity<*>, finish: Boolean = false) {
            // 提前准备 VIP 扫描/连接广告数据
            GadHelper.apply {
                bVipScanLoader.beginRequest()
                bVipLoader.beginRequest()
            }
            stateData.value = ProcessState.VipScan
            start(preActivity, finish)
        }
    }

    /**
     * One timer serves both phases. Each reset installs a new ready check and listener before
     * start is called.
     */
    private val timer by lazy { PageTimer(5, 20) }
    override fun onPause() {
        super.onPause()
        timer.stop()
    }

    private var rotation: ObjectAnimator? = null

    override fun onDestroy() {
        super.onDestroy()
        rotation?.cancel()
    }

    /**
     * The state is captured once, so its loader and the later mapScanToState result do not depend
     * on stateData changing during the scan. Progress is driven by the timer, with loader.isIdle
     * passed as its check.
     */
    private fun runScanPhase() {
        val state = stateData.value
        state?.apply {
            loader.beginRequest()
            timer.reset({ loader.isIdle }, l = object : ProgressListener {
                override fun onProgress(progress: Float) {
                    // The float is truncated, so 57.9 is shown as 57.
                    progressData.value = progress.toInt()
                }

                override fun onFinish() {
                    progressData.value = 100
                    // The action phase begins only after this interstitial's callback runs with
                    // the gate open.
                    loader.beginShowInterstitialAd(mContext, this@ProcessActivity) {
                        if (!startAllowed) {
                            startAllowed = true
                            return@beginShowInterstitialAd
                        }
                        runActionPhase(state.mapScanToState())
                    }
                }
            })
            timer.start()
        }
    }

    /**
     * Any non-scan state maps to NONE.
     */
    fun ProcessState.mapScanToState() = when (this) {
        ProcessState.ConnectScan -> ProcessState.Connect
        ProcessState.DisconnectScan -> ProcessState.Disconnect
        ProcessState.SpeedScan -> ProcessState.Speed
        ProcessState.VipScan -> ProcessState.Vip
        else -> ProcessState.NONE
    }

    /**
     * Prefetches result and exit ads, shows a native ad from aConnectLoader, then runs the timer
     * against the action state's own loader.
     */
    private fun runActionPhase(state: ProcessState) {
        GadHelper.apply {
            aResultLoader.beginRequest()
            aConnectLoader.beginRequest().beginShowNative(mBinding.ads, this@ProcessActivity)
            bOutLoader.beginRequest()
        }
        state.loader.beginRequest()
        // Publishing the action state makes the observer switch to the second icon and reset
        // progress to 0.
        stateData.value = state
        timer.reset({ state.loader.isIdle }, l = object : ProgressListener {
            override fun onProgress(progress: Float) {
                progressData.value = progress.toInt()
                // Applies only to Disconnect with a switched server. The check runs on every tick
                // above 80, so VCHelper.stop can be called more than once.
                if (progress>80F&&state == ProcessState.Disconnect && ServerSelector.isSwitched()) {
                    VCHelper.stop()
                }
            }

            override fun onFinish() {
                progressData.value = 100
                state.loader.beginShowInterstitialAd(mContext, this@ProcessActivity) {
                    if (!startAllowed) {
                        startAllowed = true
                        return@beginShowInterstitialAd
                    }
                    navigateToResult()
                }
            }
        })
        timer.start()
    }

    /**
     * Connect and Disconnect both open ResultActivity. launchState(NONE) then finishes this
     * instance and clears the state, so a later resumeLastScan returns false.
     */
    private fun navigateToResult() {
        when (stateData.value) {
            ProcessState.Speed -> this@ProcessActivity.pageTo(SpeedResultActivity::class.java)
            ProcessState.Vip -> this@ProcessActivity.pageTo(VipResultActivity::class.java)
            else -> this@ProcessActivity.pageTo(ResultActivity::class.java)
        }
        launchState(ProcessState.NONE)
    }


    override fun onDelayedResume() {
        super.onDelayedResume()
        // Runs on each delayed resume, requesting and showing the scan native ad in the ads
        // container.
        GadHelper.aScanLoader.beginRequest().beginShowNative(mBinding.ads, this)
    }

    override fun initViews() {
        super.initViews()
        // Registered so that launchState can finish this instance from the companion.
        currentActivity = this
        // 进度条-旋转动画
        rotation = ObjectAnimator.ofFloat(mBinding.iv, "rotation", 0f, 360f)
            .apply { duration = 1000; repeatCount = ValueAnimator.INFINITE; start() }

        // Expects stateData to already hold a scan state; for any other state mapScanToState
        // yields NONE.
        runScanPhase()
    }


    override fun registerBackCallback() {
        super.registerBackCallback()
        // Both observers are bound to this activity's lifecycle. Progress resets to 0 at each
        // phase change, so the second phase counts up from zero.
        stateData.observe(this) { c ->
            if (c in listOf(
                    ProcessState.ConnectScan,
                    ProcessState.DisconnectScan,
                    ProcessState.SpeedScan,
                    ProcessState.VipScan
                )
            ) {
                mBinding.iv.setImageResource(R.mipmap.ic_process1)
                progressData.value = 0
            }
            if (c in listOf(
                    ProcessState.Connect,
                    ProcessState.Disconnect,
                    ProcessState.Speed,
                    ProcessState.Vip
                )
            ) {
                mBinding.iv.setImageResource(R.mipmap.ic_process2)
                progressData.value = 0
            }
        }
        progressData.observe(this) {
            // Text is chosen from the current state; NONE leaves the last text as it was.
            when (stateData.value) {
                ProcessState.ConnectScan, ProcessState.DisconnectScan -> {
                    mBinding.title.text = "Testing"
                    mBinding.tv.text = "Proxy Testing..." + it + '%'
                }

                ProcessState.Connect -> {
                    mBinding.title.text = "Connecting"
                    mBinding.tv.text = "Proxy Connecting..." + it + '%'
                }

                ProcessState.Disconnect -> {
                    mBinding.title.text = "Disconnecting"
                    mBinding.tv.text = "Proxy Disconnecting..." + it + '%'
                }

                ProcessState.SpeedScan -> {
                    mBinding.title.text = "Speed Testing"
                    mBinding.tv.text = "VPN Analyzing..." + it + '%'
                }

                ProcessState.Speed -> {
                    mBinding.title.text = "Speed Testing"
                    mBinding.tv.text = "VPN Speed Testing..." + it + '%'
                }
                ProcessState.VipScan -> {
                    mBinding.title.text = "VIP"
                    mBinding.tv.text = "VIP VPN Servers Analyzing..." + it + '%'
                }

                ProcessState.Vip -> {
                    mBinding.title.text = "VIP"
                    mBinding.tv.text = "VIP VPN Servers Connecting..." + it + '%'
                }

                else -> {}
            }
        }
    }

    /**
     * Empty override, so back presses are ignored while a flow runs.
     */
    override fun onBackRequested() {
        // do nothing
    }
}
