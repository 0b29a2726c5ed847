/*
 * Stand-in for the AMoAd SDK (ad services are not rebuilt): no ad is fetched and no video is
 * played. A trigger loads once the video ad is initialised and prepared, and a click on it judges
 * one view's reward on the activity's UI thread.
 */
package com.amoad.amoadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.amoad.amoadsdk.video.APVideoListener;
import com.amoad.amoadsdk.video.APVideoLoadTriggerListener;
import com.amoad.amoadsdk.video.APVideoOnTriggerClickListener;
import com.amoad.amoadsdk.video.APVideoReward;
import com.amoad.amoadsdk.video.APVideoTrigger;

public class AMoAdSdk {

	private static final String TAG = "AMoAdSdk";

	private static boolean initialized = false;
	private static boolean prepared = false;

	public static void sendUUID(Activity activity) {
		Log.i(TAG, "sendUUID " + activity.getPackageName());
	}

	public static void initVideoAd(Context context, String mediaAppKey, APVideoListener listener) {
		initialized = true;
		listener.onSuccess();
	}

	public static void prepareAd() {
		prepared = initialized;
	}

	public static void loadTrigger(String triggerKey, APVideoLoadTriggerListener listener) {
		if (prepared) {
			listener.onLoadTrigger(new APVideoTrigger());
		} else {
			listener.onFailedToLoadTrigger("not prepared", "initVideoAd and prepareAd come first");
		}
	}

	public static void onTriggerClick(Activity activity, APVideoTrigger trigger, String userId, String secretKey,
			final APVideoOnTriggerClickListener listener) {
		Log.i(TAG, "onTriggerClick user:" + userId);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listener.onCompletedRewardJudge(new APVideoReward("1"));
			}
		});
	}
}
