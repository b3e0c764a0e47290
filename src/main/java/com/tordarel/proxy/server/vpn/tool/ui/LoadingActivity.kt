/*
 * Shows a loading screen whose progress bar is driven by a PageTimer, which runs only between
 * onResume and onPause. When the timer finishes, the bar is set to 100 and the bLoadingLoader
 * interstitial flow starts. MainActivity opens from that flow's callback. onDelayedResume starts
 * requests on four GadHelper loaders. initViews starts an endless logo animation and schedules one
 * tracking upload three seconds later.
 */
package com.tordarel.proxy.server.vpn.tool.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import app.ads.ProgressListener
import app.ads.dpToPx
import com.tordarel.proxy.server.vpn.tool.databinding.ActivityLoadingBinding
import com.tordarel.proxy.server.vpn.tool.gad.GadHelper
import com.tordarel.proxy.server.vpn.tool.tba.AdTrackingParams
import com.tordarel.proxy.server.vpn.tool.tba.TbaBase
import com.tordarel.proxy.server.vpn.tool.tools.PageTimer

class LoadingActivity : BaseActivity<ActivityLoadingBinding>() {

    /**
     * Built lazily because the listener writes to mBinding; the first touch happens in onResume,
     * after the views exist.
     */
    private val timer: PageTimer by lazy {
        PageTimer(
            min = 5,
            max = 20,
            event = { GadHelper.bLoadingLoader.isIdle },
            callback = object : ProgressListener {
                override fun onProgress(percent: Float) {
                    // The float is truncated, so 42.7 becomes 42.
                    mBinding.seekbar.progress = percent.toInt()
                }

                override fun onFinish() {
                    // Sets 100 explicitly rather than relying on the last truncated onProgress
                    // value.
                    mBinding.seekbar.progress = 100
                    onTimerFinished(this@LoadingActivity)
                }
            }
        )
    }

    private var logoAnim: ObjectAnimator? = null

    override fun onPause() {
        super.onPause()
        // Stopping here and starting in onResume keeps the timer from running while the screen is
        // not in the foreground.
        timer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator repeats infinitely, so it has to be cancelled or it keeps running after the
        // screen is destroyed.
        logoAnim?.cancel()
    }

    override fun onResume() {
        super.onResume()
        timer.start()
    }

    private fun showAdThenOpenMain() {
        // MainActivity opens only from the callback, so navigation waits until the interstitial
        // flow has hidden.
        GadHelper.bLoadingLoader.beginShowInterstitialAd(
            activity = this,
            lifecycleowner = this,
            callback = {
                pageTo(MainActivity::class.java)
            }
        )
    }

    override fun onBackRequested() {
        // Back presses are ignored on the loading screen.
    }

    private fun animateLogo() {
        val range = dpToPx(mContext, 30f).toFloat()
        // Moves the logo from -30dp to +30dp, a 60dp swing, 800ms per leg, reversing until the
        // screen is destroyed.
        val anim = ObjectAnimator.ofFloat(mBinding.logo, "translationY", -range, range).apply {
            duration = 800
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
        anim.start()
        logoAnim = anim
    }

    private fun scheduleDelayedTrack() {
        // Posted once from initViews, independent of the timer and of the ad flow.
        mHandler.postDelayed({ trackLoadingDone() }, 3000)
    }

    override fun onDelayedResume() {
        super.onDelayedResume()

        // Each call to onDelayedResume starts a request on each of these loaders.
        GadHelper.aHomeLoader.beginRequest()
        GadHelper.bLoadingLoader.beginRequest()
        GadHelper.bEnterLoader.beginRequest()
        GadHelper.bBackupLoader.beginRequest()
    }

    override fun initViews() {
        super.initViews()
        // Disabled so the user cannot drag the bar; only the timer callback moves it.
        mBinding.seekbar.isEnabled = false
        animateLogo()

        scheduleDelayedTrack()
    }

    companion object {
        private fun onTimerFinished(activity: LoadingActivity) {
            activity.showAdThenOpenMain()
        }

        private fun trackLoadingDone() {
            TbaBase.uploadMap(AdTrackingParams.buildExtraParams())
        }
    }
}
