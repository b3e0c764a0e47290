// Stand-in for the Google Mobile Ads SDK's RewardItem: what a rewarded ad grants.
package rewarded

class Reward(val amount: Int, val type: String)
