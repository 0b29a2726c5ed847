/* Stand-in for the AdStir SDK's banner view (ad services are not rebuilt): a solid-colour 320x50 dp placeholder. */
package com.ad_stir;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.LinearLayout;

public class AdstirView extends LinearLayout {

	public AdstirView(Activity activity, String media, int spot) {
		super(activity);
		Log.i("AdstirView", "media:" + media + " spot:" + spot);
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (320 * density));
		setMinimumHeight((int) (50 * density));
		setBackgroundColor(Color.rgb(0x00, 0x83, 0x8F));
	}
}
