/*
 * Counts a show for the loader's placement each time the user earns the reward, not when the ad
 * appears.
 */
package com.tordarel.proxy.server.vpn.tool.gad

import app.ads.AdManager
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardShowCallback(private val loader: RewardLoader) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(reward: RewardItem) {
        AdManager.incrementShow(loader.placementName)
    }
}
