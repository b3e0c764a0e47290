// Stand-in for the Google Mobile Ads SDK's reward listener, told when the user earns a rewarded ad's reward.
package com.google.android.gms.ads

import com.google.android.gms.ads.rewarded.RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}
