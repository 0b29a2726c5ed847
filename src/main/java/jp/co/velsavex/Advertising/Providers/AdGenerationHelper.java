/*
 * Supplies AdGeneration ads: one shared banner, one shared interstitial, and newly built icon and
 * rectangle views. doOnCreate creates both shared instances from resource location IDs. It must
 * run before showAd, getView, showFinishAd or doOnStop, which all use those instances directly.
 * Each getAdIconView call takes the next ID from the icon ID array through a static index. Once
 * the array runs out, it returns an empty layout. The shorter overloads fill missing arguments
 * from static defaults that only reach the log.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.ADGListener;
import com.socdm.d.adgeneration.interstitial.ADGInterstitial;

import jp.co.velsavex.TekkotsuWatari.R;

/**
 * AdGenerationのhelper。
 * 大半をここのセットアップメソッドに集約し、実際のゲーム側ではここのメソッドを呼び出す。
 * アイコン広告はR.array.AdGene_IconIDのID配列を順に切り替えて表示を行う
 */

public class AdGenerationHelper {

	private final static String TAG = "AdGenerationHelper";
	/**
	 * This and the next three defaults feed only the log line of the six-argument getAdIconView.
	 */
	private static int titleColor = Color.WHITE;
	private static boolean titleVisible = false;
	private static int icons = 1;
	private static int orientation = 0;
	/**
	 * Position of the next icon location ID. It only ever grows, so each ID is used at most once
	 * while the class is loaded.
	 */
	private static int locationIdIndex = 0;
	/**
	 * Created once in doOnCreate; showAd starts it and getView hands out this same instance.
	 */
	private static ADG adgBanner = null;
	/**
	 * Shown by showFinishAd and dismissed by doOnStop; it is null until doOnCreate runs.
	 */
	static ADGInterstitial adgInterstitial = null;
	
	/** onCreate */
	public static void doOnCreate(Activity activity) {
		
		// バナー広告のInstance作成
		adgBanner = new ADG(activity);
		adgBanner.setLocationId(activity.getResources().getString(R.string.AdGene_BannerID));
		adgBanner.setAdFrameSize(ADG.AdFrameSize.SP);		//SPサイズ

		// インタースティシャル広告のInstance作成
		adgInterstitial = new ADGInterstitial(activity);
		adgInterstitial.setLocationId(activity.getResources().getString(R.string.AdGene_InterstitialID));
	}
	
	public static void doOnStop() {
		adgInterstitial.dismiss();
	}
	
	/**
	 * アプリ終了時に掲出されるAD
	 */
	public static void showFinishAd(final Activity activity) {
		Log.v(TAG, "showFinishAd");
		
		// Shown from the UI thread, so the exit ad can be requested from any thread.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {

				adgInterstitial.show();
				
			}
		});
	}
	
	/**
	 * インスタンスを使って表示
	 */
	public static void showAd(Activity activity) {
		Log.v(TAG, "showAd");
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {

				//ADGのインスタンスはonCreateで作成済みなので、広告の取得を開始する
				adgBanner.setAdListener(new ADGListener() {
					@Override
					public void onReceiveAd() {
						Log.i(TAG, "Banner onReceiveAd");
					}
					@Override
					public void onFailedToReceiveAd() {
						Log.e(TAG, "Banner onFailedToReceiveAd");
					}
				});
				// Loading starts on the shared banner, which the caller places into a layout
				// through getView.
				adgBanner.start();
				 
			}
		});
		
	}
	/**
	 * バナー広告のインスタンスを取得して、layoutに格納する
	 */
	public static ADG getView() {
		// Returns the shared instance, not a new view, so it can sit in only one parent at a time.
		return adgBanner;
	}
	
	/**
	 * アイコン広告を出す
	 * 
	 * ゲーム側ではこれを読み出して実際に与えるLayoutに対してaddViewする形だけ
	 */
	public static View getAdIconView(final Activity activity, float width) {

		Log.v(TAG, "getAdIconView()");
		return getAdIconView(activity, width, icons, titleVisible, titleColor, orientation);
	}

	public static View getAdIconView(final Activity activity, float width, int icons) {

		Log.v(TAG, "getAdIconView() icons:" + icons);
		return getAdIconView(activity, width, icons, titleVisible, titleColor, orientation);
	}

	public static View getAdIconView(final Activity activity, float width, int icons, boolean titleVisible) {

		Log.v(TAG, "getAdIconView() icons:" + icons + " titleVisible:" + titleVisible);
		return getAdIconView(activity, width, icons, titleVisible, titleColor, orientation);
	}

	public static View getAdIconView(final Activity activity, float width, int icons, boolean titleVisible, int titleColor) {

		Log.v(TAG, "getAdIconView() icons:" + icons + " titleVisible:" + titleVisible + " titleColor:" + titleColor);
		return getAdIconView(activity, width, icons, titleVisible, titleColor, orientation);
	}

	/**
	 * アイコン広告を出す
	 * 
	 * @param width = 広告の幅(高さは80で固定)
	 * 呼び出すたびに次のIDを使い、IDが尽きた場合は空のlayoutを返す。
	 * icons, titleVisible, titleColor, orientationはログ出力のみに使う。
	 */
	public static View getAdIconView(final Activity activity, float width, int icons, boolean titleVisible, int titleColor, int orientation) {
		Log.v(TAG, "getAdIconView() width:" + width + " icons:" + icons + " titleVisible:" + titleVisible + " titleColor:" + titleColor + " orientation:" + orientation);

		// The ID array is read again on each call, and the index is compared with its current
		// length.
		String[] locationIds = activity.getResources().getStringArray(R.array.AdGene_IconID);

		Log.i(TAG, "AdGeneration locationId:" + locationIdIndex);
		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);

		// For example, with three IDs the first three calls use indexes 0, 1 and 2. A fourth call
		// gets only the empty layout and an error log.
		if (locationIdIndex < locationIds.length) {
			Log.i(TAG, "locationId:" + locationIds[locationIdIndex]);
			ADG adView = new ADG(activity);
			adView.setLocationId(locationIds[locationIdIndex]);
			// The width is cut to an int and the height is fixed at 80, so a width of 320.7 gives
			// a 320 by 80 frame.
			adView.setAdFrameSize(ADG.AdFrameSize.FREE.setSize((int)width, 80));
			layout.setGravity(Gravity.CENTER);
			layout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// The index moves on only when an ID was used, so the empty-layout branch leaves it
			// unchanged.
			locationIdIndex ++;
		} else {
			Log.e(TAG, "Please check AdGenerationHelper");
		}

		return layout;
	}
	
	
	
	/**
	 * Builds a new rectangle-size ad in a wrapping layout each time. It always uses the same
	 * rectangle location ID and is placed at bottom centre.
	 */
	public static LinearLayout getAdRectangleView(final Activity activity) {
		Log.v(TAG, "Showing AdGeneration Rectabgle ...");

		LinearLayout layout = new LinearLayout(activity);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(lp);

		ADG adView = new ADG(activity);
		adView.setLocationId(activity.getResources().getString(R.string.AdGene_RectangleID));
		adView.setAdFrameSize(ADG.AdFrameSize.RECT);
		layout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		layout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	
		return layout;
	}
}
