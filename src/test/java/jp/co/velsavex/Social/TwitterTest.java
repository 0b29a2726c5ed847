/*
 * Robolectric tests of the whole Twitter flow through the game. The hint dialog's share option and
 * TwitterRewardHelper.launchTwitter start the sign-in screen, and signIn answers it either with
 * the redirect returned by the TwitterApiStandIn HTTP service or with the back key. The service's
 * posts list shows what was posted, and each result dialog is answered through
 * AMoAdVideoHintTest.answerResultDialog, which also reports the game's last log.
 */
package jp.co.velsavex.Social;

import static jp.co.velsavex.Advertising.Providers.AMoAdVideoHintTest.answerResultDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import jp.co.velsavex.GameUtils.Rewards.HintHelper;
import jp.co.velsavex.GameUtils.Rewards.TwitterRewardHelper;
import jp.co.velsavex.TekkotsuWatari.TekkotsuWatari;
import standin.twitter.TwitterApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class TwitterTest {

	private TwitterApiStandIn twitter;
	private TekkotsuWatari game;
	private String screenshot;

	@Before
	public void setUp() throws Exception {
		// posts is cleared and the static tweet_hlp fields are nulled so nothing from an earlier
		// test carries over, then each test starts its own game.
		twitter = TwitterApiStandIn.start();
		twitter.posts.clear();
		HintHelper.tweet_hlp = null;
		TwitterRewardHelper.tweet_hlp = null;
		game = Robolectric.buildActivity(TekkotsuWatari.class).setup().get();
		File file = File.createTempFile("screenshot", ".png");
		file.deleteOnExit();
		// A four-byte file that begins like a PNG is enough to be sent as an attached image.
		Files.write(file.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		screenshot = file.getPath();
	}

	/** the sign-in screen that the game started, answered by the stand-in's redirect (or backed out of) */
	private void signIn(boolean allow) throws Exception {
		// The sign-in is found as the activity the game started for a result. Its intent is reused
		// to build the login activity, so the result can be routed back to the game.
		Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
		String url = request.getStringExtra("URL");
		assertTrue(url, url.startsWith(twitter.baseUrl + "/oauth/authenticate?oauth_token="));

		TwitterOAuthLogInActivity login = Robolectric.buildActivity(TwitterOAuthLogInActivity.class, request).setup().get();
		WebView webView = (WebView) shadowOf(login).getContentView();
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		if (allow) {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Redirects are not followed, so the Location header can be read and fed to the
			// WebView client by hand, as a real page redirect would be. That header holds the
			// callback URL with its verifier.
			connection.setInstanceFollowRedirects(false);
			String callback = connection.getHeaderField("Location");
			assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));
		} else {
			login.onBackPressed();
		}
		assertTrue(login.isFinishing());
		// The login's result code and intent are delivered to the game, which passes them on
		// through TekkotsuWatari.onActivityResult.
		shadowOf(game).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
	}

	@Test
	public void hintByShareSignsInThenPostsStageWithScreenshot() throws Exception {
		HintHelper.showHintAlert(game, screenshot, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		signIn(true);

		assertEquals(1, twitter.posts.size());
		assertTrue(twitter.posts.get(0).text.contains("Androidゲーム 「鉄骨渡り ステージ3」"));
		assertTrue(twitter.posts.get(0).withImage);
		assertEquals("ヒントを獲得 / hintNormCompleted true", answerResultDialog());
	}

	@Test
	public void cancelledSignInPostsNothing() throws Exception {
		HintHelper.showHintAlert(game, screenshot, 3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		signIn(false);

		assertTrue(twitter.posts.isEmpty());
		assertEquals("ヒントの獲得に失敗 / hintNormCompleted false", answerResultDialog());
	}

	@Test
	public void tweetRewardKeepsTheSignInAndReportsAFailedPost() throws Exception {
		TwitterRewardHelper.launchTwitter(game, "1面クリア！");
		signIn(true);
		assertEquals("Tweet完了 / tweetCompleted true", answerResultDialog());
		assertEquals("1面クリア！\nhttps://play.google.com/store/apps/details?id=jp.co.velsavex.TekkotsuWatari #鉄骨渡り #Velsavex",
				twitter.posts.get(0).text);
		// Without a screenshot path, the post carries no image.
		assertFalse(twitter.posts.get(0).withImage);

		// signed in: posts at once, with the image
		TwitterRewardHelper.launchTwitter(game, "2面クリア！", screenshot);
		// Once a token is stored, no sign-in activity is started and the post is made at once.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertEquals("Tweet完了 / tweetCompleted true", answerResultDialog());
		assertTrue(twitter.posts.get(1).withImage);

		// the same status again is refused
		TwitterRewardHelper.launchTwitter(game, "2面クリア！", screenshot);
		assertEquals("Tweet失敗 / tweetCompleted false", answerResultDialog());
		// The refused post is not added, so the list still holds only the first two.
		assertEquals(2, twitter.posts.size());
	}
}
