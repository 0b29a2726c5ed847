/*
 * Stand-in for the AdGeneration SDK's ad view (ad services are not rebuilt): a solid-colour
 * placeholder of its ad frame's size, which tells its listener that an ad came when started.
 */
package com.socdm.d.adgeneration;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class ADG extends View {

	/** 広告枠のサイズ(dp) */
	public enum AdFrameSize {
		SP(320, 50, Color.rgb(0x28, 0x5A, 0xC8)),
		RECT(300, 250, Color.rgb(0x2E, 0x7D, 0x32)),
		FREE(0, 0, Color.rgb(0xE6, 0x6A, 0x00));

		private int width;
		private int height;
		private final int color;

		AdFrameSize(int width, int height, int color) {
			this.width = width;
			this.height = height;
			this.color = color;
		}

		public AdFrameSize setSize(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}
	}

	private String locationId;
	private int width;
	private int height;
	private ADGListener listener;

	public ADG(Context context) {
		super(context);
		setAdFrameSize(AdFrameSize.SP);
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public void setAdFrameSize(AdFrameSize size) {
		width = size.width;
		height = size.height;
		setBackgroundColor(size.color);
	}

	public void setAdListener(ADGListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike the SDK, which requests an ad over the network, start here makes no request and calls
	 * onReceiveAd at once; onFailedToReceiveAd is never called.
	 */
	public void start() {
		Log.i("ADG", "start locationId:" + locationId);
		if (listener != null) {
			listener.onReceiveAd();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (width * density), (int) (height * density));
	}
}
