/* Stand-in for the AMoAd SDK's trigger load listener (ad services are not rebuilt). */
package com.amoad.amoadsdk.video;

public interface APVideoLoadTriggerListener {
	void onLoadTrigger(APVideoTrigger trigger);
	void onFailedToLoadTrigger(String reason, String detail);
}
