/*
 * Posts a message, optionally with a file, to Twitter and reports the result to native code
 * through tweetCompleted once the player dismisses a result dialog. The two public launchTwitter
 * overloads store the activity, text and path in static fields, then the private launchTwitter
 * appends a store link and hashtags and either starts the login activity or posts right away. When
 * login is needed, the host activity must pass its result to onActivityResult, which completes the
 * post with the stored text and path.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import jp.co.velsavex.Social.TwitterOAuthHelper;
import jp.co.velsavex.Social.TwitterOAuthLogInActivity;
import jp.co.velsavex.TekkotsuWatari.R;

/**
 * ツイッターに投稿したらリワードが配布されるヘルパークラス 
 *
 */
public class TwitterRewardHelper
{
	private static final String TAG = "TwitterRewardHelper";
	
    /**
     * Request code for the login activity; the host should hand the matching result to
     * onActivityResult.
     */
    public static final int REQUEST_CODE_TWITTER = 1001;

	private static Activity mActivity = null;
	
	private static String mFilePath = null;
	
	/** * ツィート用のヘルパークラス */
	public static TwitterOAuthHelper tweet_hlp;
	
    /**
     * Holds the caller's message, then the same message with link and hashtags appended.
     */
    public static String tweet = "";
	
	// Native C++側へのコールバック
	private static native void tweetCompleted(boolean result);
	
	
	/**
	 * Shows a success or failure dialog; tweetCompleted is called with the result only when OK is
	 * pressed.
	 */
	protected static void didTweet(boolean success)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

		if (success)
    	{
    		alertDialogBuilder.setTitle("Tweet完了");
    	    alertDialogBuilder.setMessage("Tweetしました！");
    	    alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
    	    	@Override
    	    	public void onClick(DialogInterface dialog, int which) {
    	    		tweetCompleted(true);
	                return;
	            }
	        });
    		
    	}
		else
    	{
			alertDialogBuilder.setTitle("Tweet失敗");
    	    alertDialogBuilder.setMessage("Tweetに失敗しました...");
            alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                	@Override
                public void onClick(DialogInterface dialog, int which) {
                	tweetCompleted(false);
                    return;
                }
            });
    	}
		
		alertDialogBuilder.show();
	}

	/**
	 * ツイッターに文字のみを投稿
	 * @param activity
	 * @param message
	 */
	public static void launchTwitter(@SuppressWarnings("hiding") final Activity activity, String message)
	{
		Log.d(TAG,"launchTwitter() ... テキストのみをツイート");
		
		mActivity = activity;
		
		// A null path makes the post text-only; Send_Tweet receives null.
		mFilePath = null;
		
		// 投稿テキストを指定
	    tweet = message;
	    
	    // Twitter連携を開始
	    launchTwitter();
	}
	
	/**
	 * ツイッターにテキストと画像を投稿
	 * @param activity
	 * @param message
	 * @param filePath
	 */
	public static void launchTwitter(@SuppressWarnings("hiding") final Activity activity, String message, String filePath)
	{
		Log.d(TAG,"launchTwitter() ... テキストと画像をツイート");
		
		mActivity = activity;
		
		mFilePath = filePath;
		
		// 投稿テキストを指定
	    tweet = message;
	    
	    // Twitter連携を開始
	    launchTwitter();
	}
	
	/**
	 * Twitter連携を実行
	 */
	private static void launchTwitter()
	{
		Log.d(TAG, "launchTwitter()");

		// Created once and reused until a failure or a handled login result clears it.
		if (tweet_hlp == null) {
			tweet_hlp = new TwitterOAuthHelper(mActivity);
		}
		
		// Spaces are stripped so the name works as one hashtag, e.g. "My Game" becomes "#MyGame".
		final String strAppName = mActivity.getResources().getString(R.string.app_name).replaceAll(" ", "");
		
		// The suffix is added once per public call, since both overloads reset tweet first; "Hi"
		// becomes "Hi", a newline, the store URL, then the hashtags.
		tweet = tweet + "\n" +
				"https://play.google.com/store/apps/details?id=" + mActivity.getPackageName() +
				" #" + strAppName + " " + "#Velsavex";
		
		if(mActivity != null)
		{
			mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try
                    {
						// Without usable login data the login activity opens and the flow resumes
						// in onActivityResult; otherwise the post is sent now.
						if(!tweet_hlp.verify_logindata())
						{
							// Intent にTwitter認証用URLを添える
							Intent i = new Intent(mActivity, TwitterOAuthLogInActivity.class);
							i.putExtra("URL", tweet_hlp.get_AuthenticationURL());
							
							mActivity.startActivityForResult(i, REQUEST_CODE_TWITTER);
						}
						else
						{
							// Twit投稿
							boolean result = tweet_hlp.Send_Tweet(tweet, mFilePath);
							didTweet(result);
						}
                    }
                    catch (Exception ex)
                    {
                    	// The helper is dropped on failure so the next attempt starts with a new
                    	// one.
                    	tweet_hlp = null;
                    	didTweet(false);
                        ex.printStackTrace();
                        Log.d(TAG, "Twitter起動失敗 Error");
                    }
                }
            });
		}
	}
	
	// Twitter認証のアクティビティからコールバックされてくるメソッド
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tweet_hlp != null)
        {
            // Handled only while the helper still lacks login data; the helper then finishes login
            // and posts the stored text and path.
            if ( !tweet_hlp.verify_logindata() )
            {
                boolean result = tweet_hlp.onActivityResult(requestCode, resultCode, data, tweet, mFilePath);
                didTweet(result);
                // Cleared so the next post creates a new helper.
                tweet_hlp = null;
            }
        }
    }

}
