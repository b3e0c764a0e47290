package com.tordarel.proxy.server.vpn.tool.gad

import ads.RewardEarnedListener
import app.ads.AdManager
import rewarded.Reward

/**
 * Counts a show only when the user earns the reward, not when the ad appears.
 */
class RewardShowCallback(private val loader: RewardLoader) : RewardEarnedListener {
    override fun onRewardEarned(reward: Reward) {
        AdManager.incrementShow(loader.placementName)
    }
}
