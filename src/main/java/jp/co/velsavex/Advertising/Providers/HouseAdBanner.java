/*
 * Builds a new in-house AdGeneration banner on each call. It is an SP-size ADG using the house
 * banner location ID, and its listener only logs. The banner sits in a wrap-content frame inside
 * an outer frame that fills the width, and both frames are centred horizontally.
 */
package jp.co.velsavex.Advertising.Providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGListener;

import jp.co.velsavex.TekkotsuWatari.R;

/**
 * AdGenerationを使った自社バナー広告
 */

public class HouseAdBanner {

	private final static String TAG = "HouseAdBanner";
	
	@SuppressLint("SetJavaScriptEnabled")
	public static FrameLayout getView(final Activity activity) {

		FrameLayout houseAd = new FrameLayout(activity);
		// The outer frame fills the parent's width and wraps its height, so the centred inner
		// frame has room to move.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        houseAd.setLayoutParams(params);

        //---  Ad Server 設定
        ADG adgAdBanner = new ADG(activity);
        adgAdBanner.setLocationId(activity.getResources().getString(R.string.AdGene_HouseAdBannerID));
		adgAdBanner.setAdFrameSize(ADG.AdFrameSize.SP);
		adgAdBanner.setAdListener(new ADGListener(){
			@Override
			public void onReceiveAd() {
				// 広告受信時
				Log.d(TAG, "onReceiveAd");
			}
			@Override
			public void onFailedToReceiveAd() {
				// 広告受信失敗時
				Log.d(TAG, "onFailedToReceiveAd");
			}
		});

        // --- Banner広告 ---

		FrameLayout bannerAd = new FrameLayout(activity);
		FrameLayout.LayoutParams paramsBanner = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// The 10-pixel left margin pushes the centred banner to the right of exact centre.
		paramsBanner.setMargins(10, 0, 0, 0);
		paramsBanner.gravity = Gravity.CENTER_HORIZONTAL;
		bannerAd.setLayoutParams(paramsBanner);

		// The banner goes into the inner frame, and the inner frame goes into the outer one; this
		// nesting is what the returned view carries.
		bannerAd.addView(adgAdBanner);
        houseAd.addView(bannerAd);

        return houseAd;
	}
	
}
