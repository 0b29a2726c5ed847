/*
 * Stand-in for the AdGeneration SDK's interstitial (ad services are not rebuilt): show opens a
 * plain dialog holding a rectangle placeholder; dismiss closes it.
 */
package com.socdm.d.adgeneration.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.socdm.d.adgeneration.ADG;

public class ADGInterstitial {

	private final Dialog dialog;
	private final ADG ad;

	public ADGInterstitial(Activity activity) {
		ad = new ADG(activity);
		ad.setAdFrameSize(ADG.AdFrameSize.RECT);
		dialog = new Dialog(activity);
		dialog.setContentView(ad);
	}

	public void setLocationId(String locationId) {
		ad.setLocationId(locationId);
	}

	public void show() {
		dialog.show();
		ad.start();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
