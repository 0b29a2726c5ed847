/*
 * Robolectric tests of the hint dialog's video option, plus helpers that the other tests reuse.
 * startGame waits for the video trigger, and showHintAlert opens the dialog for stage 7 without a
 * screenshot. answerResultDialog presses OK on the latest result dialog and reports its title
 * together with the game's last log. Setting AMoAdVideoAdHelper.mApTrigger to null takes away the
 * trigger in the middle of a test.
 */
package jp.co.velsavex.Advertising.Providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.TekkotsuWatari.TekkotsuWatari;

@RunWith(RobolectricTestRunner.class)
public class AMoAdVideoHintTest {

	/** the game Activity, resumed, once its video trigger has loaded (a second after onResume) */
	static TekkotsuWatari startGame() throws InterruptedException {
		TekkotsuWatari activity = Robolectric.buildActivity(TekkotsuWatari.class).setup().get();
		// A 1.5-second wait leaves half a second of margin over the trigger's delay, and the
		// assertion after it fails the test early if loading is slower.
		Thread.sleep(1500);
		assertTrue(AMoAdVideoAdHelper.isLoadedTrigger());
		return activity;
	}

	static List<CharSequence> showHintAlert(TekkotsuWatari activity) {
		HintHelper.showHintAlert(activity, null, 7);
		return List.of(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
	}

	/** what was logged under the tag, oldest first */
	public static List<String> logs(String tag) {
		// Entries come back in the order they were written, so the last entry is the newest.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
	}

	/** the result dialog's title; its OK reaches the game, whose last log is returned too */
	public static String answerResultDialog() {
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		String title = shadowOf(result).getTitle().toString();
		result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work that the click posted, so the game's log is written
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> game = logs("game");
		return title + " / " + game.get(game.size() - 1);
	}

	@Test
	public void hintDialogOffersVideoOnlyOnceTheTriggerLoaded() throws Exception {
		TekkotsuWatari activity = startGame();
		assertEquals(List.of("シェアしてヒントをもらう", "動画を見てヒントをもらう", "いらない"), showHintAlert(activity));

		// With no trigger the dialog drops the video item, so index 1 is now the refusal.
		AMoAdVideoAdHelper.mApTrigger = null;
		assertEquals(List.of("シェアしてヒントをもらう", "いらない"), showHintAlert(activity));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(List.of("hintNormCompleted false"), logs("game"));
	}

	@Test
	public void hintByVideoRewardsAndFailsWithoutTrigger() throws Exception {
		TekkotsuWatari activity = startGame();
		showHintAlert(activity);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("ヒントを獲得 / hintNormCompleted true", answerResultDialog());

		showHintAlert(activity);
		// The dialog was built while the trigger existed, so item 1 still picks the video. The
		// click then finds no trigger and reports failure.
		AMoAdVideoAdHelper.mApTrigger = null;
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("ヒントの獲得に失敗 / hintNormCompleted false", answerResultDialog());
	}
}
