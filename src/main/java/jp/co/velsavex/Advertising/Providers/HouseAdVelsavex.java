/*
 * Builds a WebView that shows in-house ads from the URL resource, with the network operator name
 * added as the career query parameter. Links on the ad server's host load inside the view, and any
 * other link is handed to an ACTION_VIEW intent. A script centres the body text after each page
 * finishes. houseAdServer is static and reset on each call, so every client compares links against
 * the host from the most recent call.
 */
package jp.co.velsavex.Advertising.Providers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.velsavex.TekkotsuWatari.R;

/**
 * 自社広告用のWebViewHelper
 */

public class HouseAdVelsavex {

	private final static String TAG = "HouseAdVelsavex";
	private static String houseAdServer;

	/**
	 * @param activity
	 * @return 自社広告を表示するWebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static WebView getWebView(final Activity activity) {

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String careerName = tm.getNetworkOperatorName();
        // An empty operator name is sent as "other", so the parameter is never blank.
        if (careerName.equals("")) {
        	careerName = "other";
        }
        // Uri.encode escapes the name, so an operator named "A B" is sent as "career=A%20B".
        String url = activity.getResources().getString(R.string.HouseAd_icons_url) + "?career=" + Uri.encode(careerName);
        
        // This host is what shouldOverrideUrlLoading treats as the ad server.
        houseAdServer = Uri.parse(url).getHost();
		
        WebView webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean ret = false;
				String host = Uri.parse(url).getHost();
				// A URL with no host, such as a mailto: link, fails the null check and goes to the
				// intent branch.
				if (host != null && host.equals(houseAdServer)) {
					Log.v(TAG, "Ad reloaded on url: " + url);
					ret = false;
				} else {
					//画面遷移させず、広告系の場合は別ブラウザで開く
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					activity.startActivity(intent);
					Log.v(TAG, "Opening a new url: " + url);
					// Returning true stops the WebView from loading the link itself.
					ret = true;
				}
				return ret;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 中央寄せ
				view.loadUrl("javascript:(function() { document.body.style.textAlign='center';})()");
			}
		});
		ViewGroup.LayoutParams paramsWeb = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(paramsWeb);
		webView.loadUrl(url);

		//---ほか設定
        webView.setBackgroundColor(Color.TRANSPARENT);    					// transparent
		// JavaScript must be on for the centring script in onPageFinished to run.
		webView.getSettings().setJavaScriptEnabled(true);           		// Set true to enable JavaScript
		webView.getSettings().setAppCacheEnabled(false);    				// キャッシュは設定OFFとする
		
		return webView;
	}

}
