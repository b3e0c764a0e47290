package com.tordarel.proxy.server.vpn.tool.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.ads.dpToPx
import app.ads.setOnThrottledClickListener
import com.tordarel.proxy.server.vpn.tool.databinding.ActivityServersBinding
import com.tordarel.proxy.server.vpn.tool.gad.GadHelper

class ServersActivity : BaseActivity<ActivityServersBinding>() {
    /**
     * lazy defers reading mContext until initViews first sets the adapter.
     */
    val adapter by lazy { ServerAdapter(mContext) }

    override fun onDelayedResume() {
        super.onDelayedResume()
        GadHelper.cVipLoader.beginRequest()
        GadHelper.aServersLoader.beginRequest().beginShowNative(mBinding.ads, this, true)
    }

    override fun initViews() {
        super.initViews()
        // The 20dp spacing is converted to pixels once, with mContext's density, and shared by
        // every row.
        val spacingPx = dpToPx(mContext, 20f)

        mBinding.rv.adapter = adapter
        mBinding.rv.layoutManager = LinearLayoutManager(mContext)
        mBinding.rv.addItemDecoration(SpacingDecoration(spacingPx))
    }

    override fun registerBackCallback() {
        super.registerBackCallback()

        mBinding.toolbar.setNavigationOnClickListener { onBackRequested() }
        mBinding.btnVip.setOnThrottledClickListener {
            // showVipAd wraps the rewarded ad so it can run either straight away or from the VipDialog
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
        // Leaving waits for the interstitial callback; unlike ResultActivity, no result is set.
        GadHelper.bOutLoader.beginShowInterstitialAd(this, this) { super.onBackRequested() }
    }

    class SpacingDecoration(private val spacingPx: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // There is no bottom inset, so rows are separated only by each row's top inset. At
            // density 2 every row gets 40px above and on both sides, and the last row gets no gap
            // below.
            outRect.set(spacingPx, spacingPx, spacingPx, 0)
        }
    }
}
