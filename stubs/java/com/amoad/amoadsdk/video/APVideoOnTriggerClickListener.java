/* Stand-in for the AMoAd SDK's trigger click listener (ad services are not rebuilt). */
package com.amoad.amoadsdk.video;

public interface APVideoOnTriggerClickListener {
	void onCompletedRewardJudge(APVideoReward reward);
	void onFailedToViewdAd(String reason);
}
