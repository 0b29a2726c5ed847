/*
 * Offers the player a hint for the current stage in exchange for sharing on Twitter or, when a
 * video ad is ready, watching it, and sends the share result back to native code. showHintAlert
 * stores the activity, file path and stage in static fields, builds the post text and shows a
 * choice list. The share choice goes to launchTwitter, which either opens the Twitter login
 * activity or posts at once. After login, the host activity must pass its result to
 * onActivityResult, which posts using the same stored text and path. Share outcomes end in
 * didNormCompleted, whose OK button calls native hintNormCompleted; declining calls it with false
 * directly.
 */
package jp.co.velsavex.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import jp.co.velsavex.Advertising.Providers.AMoAdVideoAdHelper;
import jp.co.velsavex.Social.TwitterOAuthHelper;
import jp.co.velsavex.Social.TwitterOAuthLogInActivity;
import jp.co.velsavex.TekkotsuWatari.R;

public class HintHelper {
    
    /**
     * Request code for the login activity; the host should hand the matching result to
     * onActivityResult.
     */
    public static final int REQUEST_CODE_TWITTER = 1001;

    private static final String TAG = "HintHelper";
	
	/**
	 * Set by showHintAlert and used by launchTwitter and didNormCompleted, so showHintAlert must
	 * run before either.
	 */
	static Activity mActivity = null;
	
	private static String mFilePath = null;
	
	/**
	 * Used only in the post text.
	 */
	private static int mCurrentStage = 0;

	/** * ツィート用のヘルパークラス */
	public static TwitterOAuthHelper tweet_hlp;
	
    /**
     * Rebuilt on each showHintAlert and read again by onActivityResult after login.
     */
    public static String tweet = "";
	
	// Native C++側へのコールバック
	static native void hintNormCompleted(boolean add);
	
	/**
	 * The native callback waits for the OK press, so the game only continues once the player has
	 * seen the result.
	 */
	public static void didNormCompleted(boolean add)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);

		if (add)
    	{
    		alertDialogBuilder.setTitle("ヒントを獲得");
    	    alertDialogBuilder.setMessage("ありがとうございます！\nヒントを表示します。\n\n※ステージの初期状態からスタートします");
    	    alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
    	    	@Override
    	    	public void onClick(DialogInterface dialog, int which) {
    	    		hintNormCompleted(true);
	                return;
	            }
	        });
    		
    	}
		else
    	{
			alertDialogBuilder.setTitle("ヒントの獲得に失敗");
    	    alertDialogBuilder.setMessage("ヒントの獲得に失敗しました。");
            alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
                	@Override
                public void onClick(DialogInterface dialog, int which) {
                	hintNormCompleted(false);
                    return;
                }
            });
    	}
		
		alertDialogBuilder.show();
	}

	/**
	 * ヒントの獲得方法をユーザに確認する処理
	 */
	public static void showHintAlert(@SuppressWarnings("hiding") final Activity activity, String filePath, int currentStage)
	{
		Log.d(TAG,"showHintAlert()");
		
		mActivity = activity;
		mFilePath = filePath;
		mCurrentStage = currentStage;
		
		// Spaces are stripped so the name works as one hashtag, e.g. "My Game" becomes "MyGame"
		// and "#MyGame".
		final String strAppName = activity.getResources().getString(R.string.app_name).replaceAll(" ", "");
		
		// For stage 3 the second line reads the app name plus " ステージ3", and the third line is the
		// store page for this package.
		tweet = "だれか、この問題教えて！！！\n" +
				"Androidゲーム 「" + strAppName + " ステージ"+ mCurrentStage + "」\n" + 
				"https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n" +
				"#" + strAppName + " " + "#Velsavex";
		
		// 動画のロードが終わっているかを確認しておく
		if(activity != null)
		{
			// The dialog is built on the UI thread so this method may be called from any thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
					alertDialogBuilder.setTitle("ヒントをもらう？");
					
					// 広告がロードされていなければ動画視聴のオプションを表示しない
					if(!AMoAdVideoAdHelper.isLoadedTrigger())
					{
			            final CharSequence[] items = {
			            		"シェアしてヒントをもらう",	// 0
			                    "いらない"			// 1
			            };
			            
			            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
			            {
			            	@SuppressWarnings("synthetic-access")
							@Override
			                public void onClick(DialogInterface dialog, int which) {
			                    switch (which) {
			                        case 0:
			                            // No native callback here; it comes later through
			                            // didNormCompleted.
			                            launchTwitter();
			                            break;
			                        case 1:
				                    	hintNormCompleted(false);
				                    	return;
			                    }
			                }
			            };
			            alertDialogBuilder.setItems(items, listener);
					}
					else
					{
			            final CharSequence[] items = {
			            		"シェアしてヒントをもらう",	// 0
			                    "動画を見てヒントをもらう",	// 1
			                    "いらない"			// 2
			            };
			            
			            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
			            {
			            	@Override
			                public void onClick(DialogInterface dialog, int which) {
			                    switch (which) {
			                        case 0:
			                            launchTwitter();
			                            break;
			                        case 1:
										// Nothing further is reported by this class for the video
										// choice.
										AMoAdVideoAdHelper.onTriggerClick();
			                            break;
			                        case 2:
				                    	hintNormCompleted(false);
				                    	return;
			                    }
			                }
			            };
			            alertDialogBuilder.setItems(items, listener);
					}
	            	    
	            	AlertDialog alertDialog = alertDialogBuilder.create();
	            	alertDialog.show();
				}
			}); 
		}
	}

	/**
	 * Twitter連携を実行
	 */
	static void launchTwitter()
	{
		Log.d(TAG, "launchTwitter()");

		// An existing helper is reused while non-null.
		if (tweet_hlp == null) {
			tweet_hlp = new TwitterOAuthHelper(mActivity);
		}
		
		if(mActivity != null)
		{
			mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try
                    {
						// With no usable login data the login activity is opened with the auth URL
						// and the flow resumes in onActivityResult; otherwise the post goes out
						// immediately.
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
							didNormCompleted(result);
						}
                    }
                    catch (Exception ex)
                    {
                    	// Any exception still shows the failure dialog, so native code gets false
                    	// after OK.
                    	didNormCompleted(false);
                        ex.printStackTrace();
                        Log.d(TAG, "Twitter起動失敗 Error");
                    }
                }
            });
		}
	}
	
	// Twitter認証のアクティビティからコールバックされてくるメソッド
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignored when no helper exists, and when login data already verifies.
        if (tweet_hlp != null)
        {
            if ( !tweet_hlp.verify_logindata() )
            {
                // The helper finishes login and posts the stored text and file; its boolean drives
                // the dialog.
                boolean result = tweet_hlp.onActivityResult(requestCode, resultCode, data, tweet, mFilePath);
                didNormCompleted(result);
                tweet_hlp = null;
            }
        }
    }

}
