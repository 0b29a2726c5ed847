/*
 * Stand-in for the AMoAd SDK's icon ad view (ad services are not rebuilt): a solid-colour
 * placeholder as wide as the icons with their spacing (iuz) and as high as one icon (isz).
 * It logs the parameters that it got.
 */
package com.amoad.amoadsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.TreeMap;

public class APSDKAdView extends View {

	private final int width;
	private final int height;

	public APSDKAdView(Context context, String appKey, int icons, HashMap<String, String> params) {
		super(context);
		Log.i("APSDKAdView", "appKey:" + appKey + " icons:" + icons + " " + new TreeMap<String, String>(params));
		width = icons * Integer.parseInt(params.get("iuz"));
		height = Integer.parseInt(params.get("isz"));
		setBackgroundColor(Color.rgb(0x8E, 0x24, 0xAA));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (width * density), widthMeasureSpec),
				resolveSize((int) (height * density), heightMeasureSpec));
	}
}
