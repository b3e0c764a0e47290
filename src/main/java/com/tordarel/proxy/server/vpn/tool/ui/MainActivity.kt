/*
 * Main screen of a proxy client, with a connect switch and icon, a speed button, a server button
 * and a drawer for rating, sharing and the policy page. Every process click goes through
 * applyProcessState, which either starts a flow in ProcessActivity directly or saves the selected
 * profile, records a pending speed or VIP scan and asks for service permission. The permission
 * result and the StatsListener toggle both end in runAfterPermission, which runs a pending scan
 * flow in place of the default action. skipResume is shared by the launcher, onPause, onResume and
 * onDelayedResume, and it suppresses the refresh after a permission round trip. The listener is
 * added in initViews and removed in onDestroy.
 */
package com.tordarel.proxy.server.vpn.tool.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.Gravity
import android.view.View

import com.tordarel.proxy.server.vpn.tool.R
import com.tordarel.proxy.server.vpn.tool.databinding.ActivityMainBinding
import com.tordarel.proxy.server.vpn.tool.gad.GadHelper
import com.tordarel.proxy.server.vpn.tool.tools.VCHelper
import com.github.shadowsocks.Core
import com.github.shadowsocks.database.ProfileManager
import com.github.shadowsocks.utils.StartService

import app.ads.AdManager
import app.ads.ServerSelector
import app.ads.StatsListener
import app.ads.openGooglePlay
import app.ads.setOnThrottledClickListener

class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Set from the permission launcher, so the following onResume skips its refresh and
     * onDelayedResume skips its ad and state handling; onPause clears it, and onDelayedResume
     * clears it once it has used it.
     */
    private var skipResume = false

    /**
     * This flag and pendingVipScan are set by applyProcessState just before the permission
     * request; runAfterPermission clears whichever one it uses.
     */
    private var pendingSpeedScan = false

    private var pendingVipScan = false

    /**
     * The lambda given to StartService stores its Boolean in skipResume and calls
     * VCHelper.start(); the result block below handles a true result.
     */
    private val permissionLauncher = registerForActivityResult(StartService({
        skipResume = it
        VCHelper.start()
    })) {
        // On a true result the next resume is skipped, and a pending speed or VIP flow still
        // starts; the snackbar appears only when neither scan is pending.
        if (it) {
            skipResume = true
            runAfterPermission { showSnackbar("Please granted VPN permission") }
        }
    }

    private var vcListener = object : StatsListener {
        // On a connect, a pending scan commits the selection instead of applying it. UI work runs
        // only while resumed: every control is disabled and the drawer button does nothing until
        // refreshServerState restores them, and then the connect flow or the pending scan flow
        // opens.
        override fun onToggle(actionConnect: Boolean) {
            if (actionConnect) {
                if (!pendingSpeedScan && !pendingVipScan) {
                    ServerSelector.applySelection()
                } else {
                    ServerSelector.commitSelection()
                }
            }
            if (isResumedState) {
                mBinding.layoutMain.apply {
                    switchs.isEnabled = false

                    btnSpeed.isEnabled = false
                    iv.isEnabled = false
                    serverBtn.isEnabled = false
                    toolbar.setNavigationOnClickListener { }
                }
                runAfterPermission { ProcessActivity.startConnectFlow(this@MainActivity, actionConnect) }

                // Three loaders are requested 1500 ms after the toggle and three more at 3000 ms.
                mHandler.postDelayed({
                    GadHelper.bEnterLoader.beginRequest()
                    GadHelper.bOutLoader.beginRequest()
                    GadHelper.bLoadingLoader.beginRequest()
                }, 1500)
                mHandler.postDelayed({
                    GadHelper.bBackupLoader.beginRequest()
                    GadHelper.aHomeLoader.beginRequest()
                    GadHelper.aBackupLoader.beginRequest()
                }, 3000)
            }
        }

        // A reset re-enables the controls and redraws the connection state, the same as a normal
        // resume.
        override fun onReset() = refreshServerState()

        override fun onTimer(time: String) {
            mBinding.layoutMain.tvTimer.text = time
        }
    }

    /**
     * Kept only so onDestroy can cancel the endless guide pulse; it stays null when the guide was
     * not shown.
     */
    private var guideAnim: AnimatorSet? = null

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addListener in initViews.
        VCHelper.removeListener(vcListener)
        guideAnim?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Cleared on pause so that a skip flag affects only the resume that directly follows the
        // permission result.
        skipResume = false
    }

    override fun onResume() {
        super.onResume()
        if (skipResume) return

        refreshServerState()
    }

    /**
     * At most one thing runs. The speed flag is checked before the VIP flag, and the flag that is
     * used is cleared, so the next call falls through to action.
     */
    private fun runAfterPermission(action: () -> Unit) {
        if (pendingSpeedScan) {
            ProcessActivity.startSpeedFlow(this)
            pendingSpeedScan = false
        } else if (pendingVipScan) {
            ProcessActivity.startVipFlow(this)
            pendingVipScan = false
        } else {
            action.invoke()
        }
    }

    private fun applyProcessState(state: ProcessState?) {
        resetGuideLayer()
        // This parses as (state == null && isAutoSwitched()) || isSwitched(). For example, a speed
        // click with isSwitched() true starts the speed flow at once; with it false, the click
        // goes to the else branch and requests permission first.
        if (state == null && ServerSelector.isAutoSwitched() || ServerSelector.isSwitched()) {
            when (state) {
                ProcessState.SpeedScan -> ProcessActivity.startSpeedFlow(this)
                ProcessState.VipScan -> ProcessActivity.startVipFlow(this)
                else -> VCHelper.resetListenersConnected()
            }
        } else {
            // With no selected server or no profile, nothing happens: no flag is set and no
            // permission is requested. The profile is saved and made current before the launcher
            // runs.
            ServerSelector.getSelectedServer()?.profile()?.let {
                ProfileManager.updateProfile(it)
                Core.switchProfile(it.id)

                when (state) {
                    ProcessState.SpeedScan -> pendingSpeedScan = true
                    ProcessState.VipScan -> pendingVipScan = true
                    else -> {}
                }
                permissionLauncher.launch(null)
            }
        }
    }

    /**
     * Undoes everything the connect toggle disabled and reattaches the drawer opener; the switch
     * and icon show connected only when isAutoSwitched() is true.
     */
    private fun refreshServerState() {
        mBinding.layoutMain.apply {
            serverBtn.text = ServerSelector.getActiveServer()?.name
            switchs.isEnabled = true
            btnSpeed.isEnabled = true
            iv.isEnabled = true
            serverBtn.isEnabled = true
            toolbar.setNavigationOnClickListener { mBinding.drawerLayout
                .openDrawer(Gravity.END) }
        }
        if (ServerSelector.isAutoSwitched()) {
            mBinding.layoutMain.switchs.setConnect()
            mBinding.layoutMain.iv.setImageResource(R.mipmap.s_connect)
        } else {
            mBinding.layoutMain.switchs.setDisConnect()
            mBinding.layoutMain.iv.setImageResource(R.mipmap.s_unconnect)
        }
    }

    /**
     * Clears the guide flag in AdManager and hides the layer, so a process click or the close
     * button dismisses the guide.
     */
    private fun resetGuideLayer() {
        AdManager.clearShowGuide()
        mBinding.layoutMain.groupLayer.visibility = View.GONE
    }

    override fun onDelayedResume() {
        super.onDelayedResume()
        // The skip flag is used once here, so returning from the permission screen shows no native
        // ad and does not replay the process state.
        if (skipResume) {
            skipResume = false
            return
        }

        GadHelper.aHomeLoader.beginRequest().beginShowNative(mBinding.layoutMain.ads, this)
        GadHelper.bEnterLoader.beginRequest()
        GadHelper.aBackupLoader.beginRequest()
        GadHelper.bBackupLoader.beginRequest()

        // An overridden server takes priority over any finished process state. It is handled like
        // a switch click, and its flag is cleared first so it acts only once.
        if (ServerSelector.isServerOverridden()) {
            ServerSelector.setServerOverridden(false)
            applyProcessState(null)
            return
        }
        // With no process state nothing more happens, not even the stop below. Speed and VIP scans
        // resume their own flow, connect and disconnect scans act like a switch click, and any
        // other state falls through.
        val state = ProcessActivity.stateData.value ?: return
        when (state) {
            ProcessState.SpeedScan, ProcessState.VipScan -> {
                applyProcessState(state)
                return
            }
            ProcessState.DisconnectScan, ProcessState.ConnectScan -> {
                applyProcessState(null)
                return
            }
            else -> {

            }
        }
        // Reached only for a state outside the four scan states; a manual switch then stops the
        // connection.
        if (ServerSelector.isManualSwitched()) {
            VCHelper.stop()
        }
    }

    override fun initViews() {
        super.initViews()
        VCHelper.addListener(vcListener)
        // While the guide layer shows, the empty listener on bg takes the taps so the controls
        // under it are not hit.
        if (AdManager.isShowGuide()) {
            mBinding.layoutMain.groupLayer.visibility = View.VISIBLE
            mBinding.layoutMain.bg.setOnThrottledClickListener { }
            mBinding.layoutMain.apply {
                // Each axis grows to 1.3x over 1000 ms and shrinks back, so one full pulse takes
                // 2000 ms, repeating until the screen is destroyed.
                val scaleX = ObjectAnimator.ofFloat(btnGuide, "scaleX", 1f, 1.3f).apply {
                    duration = 1000
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }
                val scaleY = ObjectAnimator.ofFloat(btnGuide, "scaleY", 1f, 1.3f).apply {
                    duration = 1000
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.REVERSE
                }
                // Both axes play together, and the set is stored so onDestroy can cancel it.
                val animatorSet = AnimatorSet().apply {
                    play(scaleX).with(scaleY)
                }
                animatorSet.start()
                guideAnim = animatorSet
            }
        }
    }

    override fun registerBackCallback() {
        super.registerBackCallback()
        mBinding.layoutMain.apply {
            btnClose.setOnThrottledClickListener {
                resetGuideLayer()
            }
            btnSpeed.setOnThrottledClickListener { applyProcessState(ProcessState.SpeedScan) }
            switchs.setOnThrottledClickListener { applyProcessState(null) }
            iv.setOnThrottledClickListener { applyProcessState(null) }
            serverBtn.setOnThrottledClickListener {
                GadHelper.aServersLoader.beginRequest()
                GadHelper.bOutLoader.beginRequest()
                // The server list opens from the interstitial's completion callback, after the
                // other two loaders have been requested.
                GadHelper.bEnterLoader.beginShowInterstitialAd(this@MainActivity, this@MainActivity) {
                    pageTo(ServersActivity::class.java, false)
                }
            }
        }
        mBinding.layoutNav.apply {
            rate.setOnThrottledClickListener {
                RateDialogFragment.newInstance().show(supportFragmentManager, "rate")
                mBinding.drawerLayout.closeDrawer(Gravity.END)
            }
            share.setOnThrottledClickListener {
                // A false result from openGooglePlay shows a snackbar; the drawer closes in either
                // case.
                if (!openGooglePlay(mContext)) {
                    showSnackbar("GoogleMarket Intent not found")
                }
                mBinding.drawerLayout.closeDrawer(Gravity.END)
            }
            policy.setOnThrottledClickListener {
                pageTo(WebActivity::class.java, false)
                mBinding.drawerLayout.closeDrawer(Gravity.END)
            }
        }
    }

    /**
     * Back closes an open end drawer first. Otherwise it sends the user to the home screen instead
     * of finishing this activity.
     */
    override fun onBackRequested() {
        if (mBinding.drawerLayout.isDrawerOpen(Gravity.END)) {
            mBinding.drawerLayout.closeDrawer(Gravity.END)
        } else {
            startActivity(Intent(Intent.ACTION_MAIN).apply {
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addCategory(Intent.CATEGORY_HOME)
            })
        }
    }
}
