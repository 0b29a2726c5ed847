/* Stand-in for the AMoAd SDK's video ad listener (ad services are not rebuilt). */
package com.amoad.amoadsdk.video;

public interface APVideoListener {
	void onSuccess();
	void onFailure(String errMsg);
}
