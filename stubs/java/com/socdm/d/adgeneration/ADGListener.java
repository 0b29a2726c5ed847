/* Stand-in for the AdGeneration SDK's ad listener (ad services are not rebuilt). */
package com.socdm.d.adgeneration;

public interface ADGListener {
	void onReceiveAd();
	void onFailedToReceiveAd();
}
