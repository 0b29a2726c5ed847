/*
 * Signs a user in to Twitter through OAuth 1.0a and posts statuses, keeping the access token in
 * private SharedPreferences so later posts skip the sign-in. A caller checks verify_logindata, and
 * when no token is stored it gets a URL from get_AuthenticationURL, which also keeps the request
 * token in mRequestToken. The sign-in screen's result then goes to onActivityResult, which trades
 * the verifier for an access token, saves it and posts through Send_Tweet. Every network call goes
 * through runOnWorker, which blocks the calling thread until a new thread has finished it.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import jp.co.velsavex.TekkotsuWatari.R;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * TwitterのOAuth認証(OAuth 1.0a)と投稿のhelper。
 * アクセストークンはSharedPreferencesに保存し、次回からは認証なしで投稿する。
 * 通信はメインスレッドでは行えないため、別スレッドで行い、その終了を待って結果を返す。
 */
public class TwitterOAuthHelper {

	private final static String TAG = "TwitterOAuthHelper";

	/** TwitterOAuthLogInActivityの呼び出し用(HintHelper, TwitterRewardHelperと同じ値) */
	private static final int REQUEST_CODE_TWITTER = 1001;

	private static final String PREFS = "TwitterOAuth";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_TOKEN_SECRET = "token_secret";

	private final Activity mActivity;
	private final Twitter mTwitter;
	/**
	 * Set only by get_AuthenticationURL, and onActivityResult refuses to go on while it is null,
	 * so both calls must reach the same helper instance.
	 */
	private RequestToken mRequestToken = null;

	public TwitterOAuthHelper(Activity activity) {
		mActivity = activity;
		mTwitter = new TwitterFactory().getInstance();
		mTwitter.setOAuthConsumer(activity.getString(R.string.twitter_consumer_key),
				activity.getString(R.string.twitter_consumer_secret));
	}

	/**
	 * Every read and write of the token pair goes through this one preferences file, so
	 * verify_logindata, Send_Tweet and onActivityResult see the same values.
	 */
	private SharedPreferences prefs() {
		return mActivity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
	}

	/** 別スレッドで実行し、終わるまで待つ */
	private static <T> T runOnWorker(Callable<T> call) throws Exception {
		// Each call runs the task on a fresh thread while the caller waits in get(). Android does
		// not allow network access on the main thread, so the work cannot run on the caller's
		// thread even though the caller waits for it.
		FutureTask<T> task = new FutureTask<T>(call);
		new Thread(task).start();
		try {
			return task.get();
		} catch (ExecutionException e) {
			// The Callable's own exception is rethrown unwrapped, so callers log or propagate the
			// original twitter4j error rather than an ExecutionException.
			throw (Exception) e.getCause();
		}
	}

	/**
	 * アクセストークンが保存済みかどうか
	 */
	public boolean verify_logindata() {
		return prefs().getString(KEY_TOKEN, null) != null;
	}

	/**
	 * リクエストトークンを取得し、認証用URLを返す
	 */
	public String get_AuthenticationURL() throws Exception {
		final String callbackURL = mActivity.getString(R.string.twitter_callback_url);
		mRequestToken = runOnWorker(new Callable<RequestToken>() {
			@Override
			public RequestToken call() throws Exception {
				return mTwitter.getOAuthRequestToken(callbackURL);
			}
		});
		return mRequestToken.getAuthenticationURL();
	}

	/**
	 * ツイートを投稿する(filePathがnullでなければ画像を添付)
	 * @return 投稿できたらtrue
	 */
	public boolean Send_Tweet(String text, String filePath) {
		final StatusUpdate update = new StatusUpdate(text);
		if (filePath != null) {
			update.media(new File(filePath));
		}
		// The token is read from preferences on every post, so a pair just saved by
		// onActivityResult is used at once.
		mTwitter.setOAuthAccessToken(new AccessToken(prefs().getString(KEY_TOKEN, null),
				prefs().getString(KEY_TOKEN_SECRET, null)));
		try {
			runOnWorker(new Callable<Object>() {
				@Override
				public Object call() throws Exception {
					return mTwitter.updateStatus(update);
				}
			});
			// Any failure, including a status the service refuses as a repeat, is logged and
			// turned into false instead of thrown.
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Send_Tweet failed: " + e.getMessage());
			return false;
		}
	}

	/**
	 * TwitterOAuthLogInActivityの結果からアクセストークンを取得・保存して投稿する
	 * @return 投稿できたらtrue(認証がキャンセルされた場合はfalse)
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data, String tweet, String filePath) {
		// A result with another request code, a cancelled sign-in, or a helper that never asked
		// for a request token all yield false without touching the network.
		if (requestCode != REQUEST_CODE_TWITTER || resultCode != Activity.RESULT_OK || mRequestToken == null) {
			return false;
		}
		final String verifier = data.getStringExtra(TwitterOAuthLogInActivity.EXTRA_VERIFIER);
		try {
			AccessToken token = runOnWorker(new Callable<AccessToken>() {
				@Override
				public AccessToken call() throws Exception {
					return mTwitter.getOAuthAccessToken(mRequestToken, verifier);
				}
			});
			// commit writes synchronously, so the token is stored before Send_Tweet reads it back
			// from the same preferences.
			prefs().edit().putString(KEY_TOKEN, token.getToken())
					.putString(KEY_TOKEN_SECRET, token.getTokenSecret()).commit();
		} catch (Exception e) {
			Log.e(TAG, "getOAuthAccessToken failed: " + e.getMessage());
			return false;
		}
		return Send_Tweet(tweet, filePath);
	}
}
