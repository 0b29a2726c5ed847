/*
 * Shows the Twitter sign-in page in a WebView. The caller passes the page in the "URL" extra, and
 * once the page redirects to the app's callback URL the activity finishes with the oauth_verifier
 * query value as its result.
 */
package jp.co.velsavex.Social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.velsavex.TekkotsuWatari.R;

/**
 * Twitterの認証画面(WebView)。
 * extraの"URL"を開き、コールバックURLに戻ったらoauth_verifierを結果として返す。
 * 拒否された場合と戻るキーの場合はRESULT_CANCELED。
 */
public class TwitterOAuthLogInActivity extends Activity {

	public static final String EXTRA_VERIFIER = "oauth_verifier";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final String callbackURL = getString(R.string.twitter_callback_url);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pages other than the callback stay in the WebView, and the callback itself is
				// never loaded, only parsed.
				if (!url.startsWith(callbackURL)) {
					return false;
				}
				String verifier = Uri.parse(url).getQueryParameter(EXTRA_VERIFIER);
				// A callback without a verifier, as after a refusal, ends as RESULT_CANCELED, and
				// the back key leaves the default cancelled result.
				if (verifier == null) {
					setResult(RESULT_CANCELED);
				} else {
					setResult(RESULT_OK, new Intent().putExtra(EXTRA_VERIFIER, verifier));
				}
				finish();
				return true;
			}
		});
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
