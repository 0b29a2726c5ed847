/*
 * Sets up the adcrops SDK and opens its offer-wall list activity. doOnCreate builds an error
 * dialog first and then initializes the controller. showAd, on the UI thread, opens the wall only
 * when the controller reports an instance; otherwise it shows that dialog. For that reason
 * doOnCreate must run before showAd.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import jp.co.velsavex.TekkotsuWatari.R;

import net.adcrops.sdk.AdcController;
import net.adcrops.sdk.activity.AdcViewListActivity;
import net.adcrops.sdk.config.AdcConfig;
import net.adcrops.sdk.exception.AdcSecurityException;

public class AdCropsHelper {

	private final static String TAG = "AdCropsHelper";
	/**
	 * Built in doOnCreate and shown by showAd when the controller has no instance. Its OK button
	 * only closes it.
	 */
	private static AlertDialog ad;

	/** onCreate */
	@SuppressWarnings("deprecation")
	public static void doOnCreate(final Activity activity) {

		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setTitle(activity.getResources().getText(R.string.adcrops_list_view_error_dialog_title));
        adb.setMessage(activity.getResources().getText(net.adcrops.sdk.view.R.string.adcrops_list_view_error_dialog_msg_security));
        adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        ad = adb.create();

		try {
	        // A security failure here is only printed, so startup carries on and the check is left
	        // to showAd.
	        AdcController.initialize(activity);				//コントローラークラスを使用するための初期化メソッドです。
	    } catch (AdcSecurityException e) {					// セキュリティチェックエラー
	        e.printStackTrace();
	    }

	}


	//純広
	public static void showAd(final Activity activity) {

		Log.v(TAG, "showAd()");
		// Starting an activity and showing a dialog are UI work, so showAd posts both to the UI
		// thread and can be called from any thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (AdcController.isInstance()) {
					Intent intent = new Intent(activity, AdcViewListActivity.class); // ロイヤルティオファーウォールをコールします。
			        activity.startActivity(intent);

			        AdcConfig config = new AdcConfig();
					} else {
			        // 初期化されていない場合はエラーダイアログを表示
						ad.show();
			    }
			};
		});
	}

}
