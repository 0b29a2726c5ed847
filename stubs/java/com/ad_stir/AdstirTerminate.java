/* Stand-in for the AdStir SDK's terminate call (ad services are not rebuilt): it only logs. */
package com.ad_stir;

import android.app.Activity;
import android.util.Log;

public class AdstirTerminate {

	public static void init(Activity activity) {
		Log.i("AdstirTerminate", "init " + activity.getLocalClassName());
	}
}
