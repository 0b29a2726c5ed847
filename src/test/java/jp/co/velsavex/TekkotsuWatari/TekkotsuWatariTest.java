/*
 * Checks that starting TekkotsuWatari wires up the ad helpers and that pausing, stopping and
 * destroying the activity reach them. The checks go through the content view, the banner's layout
 * params, logs and dialogs.
 */
package jp.co.velsavex.TekkotsuWatari;

import static jp.co.velsavex.Advertising.Providers.AMoAdVideoHintTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import jp.co.velsavex.Advertising.Providers.AdGenerationHelper;
import jp.co.velsavex.Advertising.Providers.AdStirHelper;

@RunWith(RobolectricTestRunner.class)
public class TekkotsuWatariTest {

	@Test
	public void startSetsHelpersGoingAndForwardsLifecycle() {
		ActivityController<TekkotsuWatari> controller = Robolectric.buildActivity(TekkotsuWatari.class).setup();
		TekkotsuWatari activity = controller.get();

		FrameLayout gameArea = (FrameLayout) shadowOf(activity).getContentView();
		// The banner's parent is the content view itself, so it was added directly to the game
		// area.
		assertSame(gameArea, AdGenerationHelper.getView().getParent());
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				((FrameLayout.LayoutParams) AdGenerationHelper.getView().getLayoutParams()).gravity);
		// AMoAdSdk logs sendUUID with the package name, which shows that its start-up ran in
		// onCreate.
		assertTrue(logs("AMoAdSdk").contains("sendUUID jp.co.velsavex.TekkotsuWatari"));
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, AdStirHelper.getView().getGravity());

		AdGenerationHelper.showAd(activity);
		assertTrue(logs("AdGenerationHelper").contains("Banner onReceiveAd"));
		AdGenerationHelper.showFinishAd(activity);
		Dialog finishAd = ShadowDialog.getLatestDialog();
		assertTrue(finishAd.isShowing());

		// The finish ad dialog must be closed by the end of destroy. Two AdstirTerminate entries
		// are expected, from onPause and onDestroy, the two steps that call AdStirHelper.
		controller.pause().stop().destroy();
		assertFalse(finishAd.isShowing());
		assertEquals(2, logs("AdstirTerminate").size());
	}
}
