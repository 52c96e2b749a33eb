// Stand-in for the GroMore ad SDK (see stubs/com/bytedance/msdk/api/AdError.kt).
package com.bytedance.msdk.api.reward

class RewardItem(val rewardName: String, val amount: Float)
