/* Stand-in for the AMoAd SDK's video reward (ad services are not rebuilt). */
package com.amoad.amoadsdk.video;

public class APVideoReward {

	public final String rewardAmount;

	public APVideoReward(String rewardAmount) {
		this.rewardAmount = rewardAmount;
	}
}
