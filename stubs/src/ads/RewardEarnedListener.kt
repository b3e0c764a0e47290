// Stand-in for the Google Mobile Ads SDK's reward listener, told when the user earns a rewarded ad's reward.
package ads

import rewarded.Reward

interface RewardEarnedListener {
    fun onRewardEarned(reward: Reward)
}
