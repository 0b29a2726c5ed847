/*
 * Runs an AMoAd rewarded video ad and reports the result to HintHelper. doOnCreate stores the
 * activity in shared static state and initializes the SDK, which calls prepareAd once setup
 * succeeds. doOnResume loads a trigger on a background thread after a one-second pause and keeps
 * it in mApTrigger, and onTriggerClick plays the ad with that trigger. doOnCreate must run before
 * doOnResume, because the load reads mActivity. Only a reward judgement with a non-empty amount
 * reports true; every other outcome that reaches HintHelper reports false.
 */
package jp.co.velsavex.Advertising.Providers;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.amoad.amoadsdk.AMoAdSdk;
import com.amoad.amoadsdk.video.APVideoListener;
import com.amoad.amoadsdk.video.APVideoLoadTriggerListener;
import com.amoad.amoadsdk.video.APVideoOnTriggerClickListener;
import com.amoad.amoadsdk.video.APVideoReward;
import com.amoad.amoadsdk.video.APVideoTrigger;

import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.TekkotsuWatari.R;

/**
 * AMoAdSdkのvideo広告のhelper
 */

public class AMoAdVideoAdHelper {

	private final static String TAG = "AMoAdVideoAdHelper";
	/**
	 * Constant user ID sent with each ad play.
	 */
	private final static String APP_USER_ID = "1";

	static Activity mActivity = null;
	/**
	 * Last loaded trigger. It is null until a load succeeds and goes back to null when a load
	 * fails, and both isLoadedTrigger and onTriggerClick depend on that.
	 */
	static APVideoTrigger mApTrigger = null;
	
	/**
	 * トリガーが読み込み済みかどうか
	 */
	public static boolean isLoadedTrigger() {

		return (mApTrigger != null);
	}

	/** onCreate */
	public static void doOnCreate(Activity activity) {
		Log.d(TAG, "doOnCreate()");
		mActivity = activity;

		//広告リスナを実装
		APVideoListener videoListener = new APVideoListener(){

			@Override
			public void onSuccess() {
				Log.d(TAG, "onSuccess()");
				//広告の準備完了を通知
				AMoAdSdk.prepareAd();
			}

			@Override
			public void onFailure(String errMsg) {
				Log.d(TAG, "onFailure()");
			}
		};

		String mediaAppKey = activity.getString(R.string.amoad_videoad__media_app_key);
		//発行されたキーを指定して初期設定を行う
		AMoAdSdk.initVideoAd(activity.getApplicationContext(), mediaAppKey, videoListener);
	}


	/** onResume */
	public static void doOnResume() {
		Log.d(TAG, "doOnPause()");

		// The trigger load runs on its own thread, so the one-second sleep does not block the
		// caller.
		new Thread(new Runnable() {

			@Override
			public void run() {

		//広告リスナーを実装します。
		APVideoLoadTriggerListener loadTriggerListener = new APVideoLoadTriggerListener() {
			@Override
			public void onLoadTrigger(APVideoTrigger trigger) {
				Log.d(TAG, "onLoadTrigger()");
				// Kept for onTriggerClick, which passes it back to the SDK.
				mApTrigger = trigger;
			}

			@Override
			public void onFailedToLoadTrigger(String reason, String detail) {
				Log.d(TAG, "onFailedToLoadTrigger()");
				mApTrigger = null;
			}
		};

		try {
			// Waits one second before asking for a trigger. If the thread is interrupted, the load
			// is skipped and mApTrigger keeps its earlier value.
			Thread.sleep(1000);

			// Reads mActivity, so doOnCreate must already have stored it.
			String triggerKey = mActivity.getString(R.string.amoad_videoad__trigger_key);

			AMoAdSdk.loadTrigger(triggerKey, loadTriggerListener);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

			}
		}).start();
	}


	/**
	 * 広告表示時の処理
	 */
	public static void onTriggerClick() {
		Log.d(TAG, "onTriggerClick()");

		// With no trigger loaded, the hint flow is told at once that the ad failed, rather than
		// waiting for an SDK callback.
		if (mApTrigger == null) {
			HintHelper.didNormCompleted(false);
			return;
		}

		if (mActivity != null) {
			//広告リスナを実装
			APVideoOnTriggerClickListener videoOnTriggerClickListener = new APVideoOnTriggerClickListener(){
				@Override
				public void onCompletedRewardJudge(APVideoReward reward) {
					// An empty or null reward amount is treated as a failed view, not a reward.
					if (TextUtils.isEmpty(reward.rewardAmount)) {
						Log.d(TAG, "onCompletedRewardJudge() ... 不正");
						
						HintHelper.didNormCompleted(false);
						return;
					}

					// リワード付与処理
					Log.d(TAG, "onCompletedRewardJudge() ... リワード成功");
					HintHelper.didNormCompleted(true);
				}

				@Override
				public void onFailedToViewdAd(String reason) {
					Log.d(TAG, "onFailedToViewdAd()");
					HintHelper.didNormCompleted(false);
				}
			};

			// The secret key is read from resources on each play and passed to the SDK with the
			// fixed user ID.
			String secretKey = mActivity.getString(R.string.amoad_videoad__secret_key);
			// 動画広告を表示する
			AMoAdSdk.onTriggerClick(mActivity, mApTrigger, APP_USER_ID, secretKey, videoOnTriggerClickListener);
		}
	}

}
