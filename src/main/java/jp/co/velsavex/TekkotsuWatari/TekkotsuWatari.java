/*
 * Game Activity that loads the native library, starts each ad helper, lays the AdGeneration banner
 * over a dark game area, and passes lifecycle events and activity results on to the helpers.
 * onActivityResult gives every result to both HintHelper and TwitterRewardHelper, and that is how
 * a sign-in started by either one gets back to it.
 */
package jp.co.velsavex.TekkotsuWatari;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import jp.co.velsavex.Advertising.Providers.AMoAdHelper;
import jp.co.velsavex.Advertising.Providers.AMoAdVideoAdHelper;
import jp.co.velsavex.Advertising.Providers.AdCropsHelper;
import jp.co.velsavex.Advertising.Providers.AdGenerationHelper;
import jp.co.velsavex.Advertising.Providers.AdStirHelper;
import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.GameUtils.Rewards.TwitterRewardHelper;

/**
 * ゲームのActivity。
 * ゲーム本体(ネイティブ)を読み込み、各helperを起動して、ライフサイクルと結果をhelperへ渡す。
 */
public class TekkotsuWatari extends Activity {

	static {
		// Runs when the class is loaded, before any instance exists. If the library is missing,
		// class loading fails with UnsatisfiedLinkError.
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdGenerationHelper.doOnCreate(this);
		AMoAdHelper.doOnCreate(this);
		AMoAdVideoAdHelper.doOnCreate(this);
		AdStirHelper.doOnCreate(this);
		AdCropsHelper.doOnCreate(this);

		// ゲーム画面と下部中央のバナー広告
		FrameLayout gameArea = new FrameLayout(this);
		gameArea.setBackgroundColor(Color.rgb(0x20, 0x20, 0x28));
		// The banner is read from AdGenerationHelper only after its doOnCreate above has run, and
		// the gravity pins it to the bottom centre whatever its size.
		gameArea.addView(AdGenerationHelper.getView(), new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(gameArea);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AMoAdVideoAdHelper.doOnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AdStirHelper.doOnPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdGenerationHelper.doOnStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdStirHelper.doOnDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded without checking requestCode, so each helper must ignore codes that are not
		// its own.
		HintHelper.onActivityResult(requestCode, resultCode, data);
		TwitterRewardHelper.onActivityResult(requestCode, resultCode, data);
	}
}
