/*
 * Wraps the AMoAd SDK for the game: it sends a UUID at launch, starts the SDK's wall activity, and
 * builds icon ad views. The four shorter getIconView overloads fill each missing argument from the
 * static defaults (one icon, size 57, title hidden, white title). All of them end in the
 * five-argument version, which builds the settings map, reads the app key from resources, and
 * returns a view that fills a FrameLayout parent. setAmoadButton only writes its arguments to the
 * log.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.FrameLayout;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.AMoAdSdkWallActivity;
import com.amoad.amoadsdk.view.APSDKAdView;

import java.util.HashMap;

import jp.co.velsavex.TekkotsuWatari.R;

/**
 * AMoAdSdkのhelper。
 * 大半をここのセットアップメソッドに集約し、実際のゲーム側ではここのメソッドを呼び出す。
 */

public class AMoAdHelper {

	private final static String TAG = "AMoAdHelper";
	private static String titleColor = "#FFFFFF";
	private static boolean titleVisible = false;
	/**
	 * Default icon count used by the overloads that take no count.
	 */
	private static int icons = 1;
	/**
	 * Default icon image size. The spacing setting is derived from it.
	 */
	private static int iconSize = 57;
	
	/** onCreate */
	public static void doOnCreate(Activity activity) {
		Log.v(TAG, "doOnCreate()");
		//アプリ起動時の呼び出し
		AMoAdSdk.sendUUID(activity);
	}

	/**
	 * アプリプロモーションウォールの表示。
	 * AndroidManifest.xml でのAMoAdSdkWallActivityの設定が必要。
	 */
	public static void showAppliPromotion(Activity activity) {
		Log.v(TAG, "showAppliPromotion() :: Showing the AMoAdSdkWallActivity");
		Intent intent = new Intent(activity, AMoAdSdkWallActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * アイコン広告を出す
	 */
	public static APSDKAdView getIconView(Activity activity) {

		return getIconView(activity, icons, iconSize, titleVisible, titleColor);
	}

	public static APSDKAdView getIconView(Activity activity, int icons) {

		return getIconView(activity, icons, iconSize, titleVisible, titleColor);
	}

	public static APSDKAdView getIconView(Activity activity, int icons, int iconSize) {

		return getIconView(activity, icons, iconSize, titleVisible, titleColor);
	}

	public static APSDKAdView getIconView(Activity activity, int icons, int iconSize, boolean titleVisible) {

		return getIconView(activity, icons, iconSize, titleVisible, titleColor);
	}

	/**
	 * アイコン広告を出す
	 * 
	 * @param titleVisible = trueで広告のアプリ名を表示する
	 * @param icons = 出す広告アイコンの数
	 * @param titleColor = アプリ名フォントカラーを #XXXXXX で指定
	 */
	public static APSDKAdView getIconView(Activity activity, int icons, int iconSize, boolean titleVisible, String titleColor) {

		APSDKAdView iconView = null;

		//--- ※広告設定
		HashMap<String, String> imr = new HashMap<String, String>();
			imr.put("isz",     		Integer.toString(iconSize));      	// アイコン画像サイズ
			// Spacing is always the image size plus ten, so the default size 57 is sent as "67".
			imr.put("iuz",   			Integer.toString(iconSize + 10));  	// アイコンとアイコンの間隔
			//--- 以下 共通設定
			if (titleVisible) { imr.put("idt",  "true");  }  // true(タイトル表示),false(タイトル非表示)
			else { imr.put("idt",  "false"); }
			imr.put("fsz",   "10px");        	// フォントサイズ
			// The colour string is passed on unchanged, with no format check, so callers need the
			// "#XXXXXX" form the javadoc gives.
			imr.put("itc",    titleColor);    // タイトルが表示時のフォント色指定(例#FF0000)

		//--- ※広告実装
		iconView = new APSDKAdView(activity, activity.getResources().getString(R.string.AMoAd_IconAppKey), icons, imr);

		// These are FrameLayout params, so they suit a FrameLayout parent, and both dimensions
		// fill it.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		iconView.setLayoutParams(lp);

		return iconView;
	}



	/**
	 * 指定されたパラメータをログに出力するのみ
	 */
	 public static void setAmoadButton(Activity activity, int type, boolean visible, float x, float y, float width, float height) {
		// Arguments are joined with underscores. For example, type 1, visible true, at 0,0 with
		// size 50 by 50 logs "setAmoadButton:1_true_0.0_0.0_50.0_50.0".
		Log.v(TAG, "setAmoadButton:" + type + "_" + visible + "_" + x + "_" + y + "_" + width + "_" + height);

	 }
}
