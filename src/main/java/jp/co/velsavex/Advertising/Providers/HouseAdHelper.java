/*
 * Picks the in-house ad view. If the house banner ID string resource is empty, it uses a WebView
 * layout from HouseAdVelsavex; otherwise it uses the AdGeneration banner from HouseAdBanner. The
 * choice is made again on every getView call.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.FrameLayout;

import jp.co.velsavex.TekkotsuWatari.R;

/**
 * 自社広告用のhelper
 * AdGene_HouseAdBannerIDが設定されていればバナー、なければWebViewを使う
 * @see HouseAdBanner
 * @see HouseAdVelsavex
 * 
 */

public class HouseAdHelper {

	private final static String TAG = "HouseAdHelper";
	/**
	 * Holds only the latest getView decision and is overwritten on each call.
	 */
	private static boolean adGeneFlg = false;
	
	public static FrameLayout getView(final Activity activity) {

		if (activity.getResources().getString(R.string.AdGene_HouseAdBannerID).equals("")) {
			adGeneFlg = false;
		} else {
			adGeneFlg = true;
		}
			
		FrameLayout frame = null;
		if (adGeneFlg) {
			frame = getBannerView(activity);
		} else {
			frame = getWebLayout(activity);
	    }
		
		return frame;
	}

	private static FrameLayout getBannerView(final Activity activity) {

		return HouseAdBanner.getView(activity);
	}

	/**
	 * HouseAd View を取得
	 * @param activity
	 * @return
	 */
	public static FrameLayout getWebLayout(final Activity activity) {

		// The WebView is wrapped in a new frame so that both branches of getView return a
		// FrameLayout.
		FrameLayout webLayout = new FrameLayout(activity);

		WebView houseAd = HouseAdVelsavex.getWebView(activity);
		webLayout.addView(houseAd);

		return webLayout;
	}


}
