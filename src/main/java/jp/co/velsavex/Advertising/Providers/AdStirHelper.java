/*
 * Keeps one AdStir banner, created in doOnCreate from the media code resource, and hands it out
 * through getView with bottom-centre gravity. doOnPause and doOnDestroy both pass the activity to
 * the SDK's terminate init.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;

import com.ad_stir.AdstirTerminate;
import com.ad_stir.AdstirView;

import jp.co.velsavex.TekkotsuWatari.R;

public class AdStirHelper {

	private static String TAG = "AdStirHelper";
	private static AdstirView adstirView;
	
	/** onCreate */
	public static void doOnCreate(final Activity activity) {
		
		Log.v(TAG, "doOnCreate() :: Initializing AdStir... ID ='"+activity.getResources().getString(R.string.AdStir_MediaCode)+"'");
		adstirView = new AdstirView(activity, activity.getResources().getString(R.string.AdStir_MediaCode), 1);
	}
	
	/**
	 * バナー広告のViewを下部中央寄せにして返す
	 */
	public static AdstirView getView() {
		// Gravity is set again on each call. doOnCreate must have run first, because adstirView
		// starts as null.
		adstirView.setGravity(Gravity.BOTTOM|Gravity.CENTER);
		return adstirView;
	}
	
	public static void doOnDestroy(final Activity act) {
		
			AdstirTerminate.init(act);
	}
	
	public static void doOnPause(final Activity activity) {
		AdstirTerminate.init(activity);
	}
}
