/*
 * Shares a single points value with other apps through one content URI. query returns the row
 * keyed goodiapoints; update takes an encoded value, decodes it with the app name, clamps it to
 * 0..9999 and stores it as decimal text. insert, delete and getType do nothing and return null or
 * 0. Storage goes through the VelsavexPointsSQLite helper created in onCreate.
 */
package jp.co.velsavex.VelsavexPoints;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * VelsavexPointsアプリ用のContent Provider
 */
public class VelsavexPointsProvider extends ContentProvider
{
	// 暗号化用アプリ名
	private static final String appName = "TekkotsuWatari";
	
	// authority （URIのホスト名）
	private static final String authority = "jp.co.velsavex.TekkotsuWatari.VelsavexPoints.provider";
		
	// URI文字列
	private static final String uri = "content://" + authority + "/goodiapoints";

	/** DBのURI文字列 */
	public static final Uri CONTENT_URI = Uri.parse(uri);
	
	/** SELECTION*/
	public static final String SELECTION = null;

	/** SELECTION_ARGS*/
	public static final String[] SELECTION_ARGS = null;

	/** SORT_ORDER*/
	public static final String SORT_ORDER = null;
	
	/**
	 * Match code for the one URI; any other URI yields NO_MATCH, so query returns null and update
	 * returns 0.
	 */
	private static int GOODIAPOINT_ID = 1;	

	/** UriMater定数*/ 
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		uriMatcher.addURI(authority, "goodiapoints", GOODIAPOINT_ID);
	}

	/** ログ用TAG*/
	private String TAG = "VelsavexPointsProvider";
	
	/**
	 * Created in onCreate; query and update both rely on it.
	 */
	private VelsavexPointsSQLite db = null;

	/** VelsavexPointsProviderの作成時に呼び出す*/
	@Override
	public boolean onCreate()
	{
		Log.v(TAG, "onCreate");
		db = new VelsavexPointsSQLite(getContext());
		return true;
	}
	/**
	 * データがDBに追加される時に呼び出す
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		Log.v(TAG, "insert()");
		return null;
	}

	/**
	 * パラメータからGoodiaPointsテーブルからデータを取り出す
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		Log.v(TAG, "query()");

		Cursor c = null;
		if (uriMatcher.match(uri) == GOODIAPOINT_ID) {
			// The caller's projection, selection, arguments and sort order are ignored; the fixed
			// key always picks the same row.
			String where = "key='goodiapoints'";
			c = db.getWritableDatabase().query(
							"goodiapoints", 
							VelsavexPointsSQLite.PROJECTION_GOODIAPOINTS, 
							where, 
							null, null, null, null);
		}	

		return c;
	}

	/**
	 * データベースのデータが更新される時に呼び出す
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		Log.v(TAG, "update()");

        int count = 0;

        // The "value" entry must be encoded text; appName is passed as the decoding key.
        String decodedValue = VelsavexPointsCrypto.decode(appName, values.getAsString("value"));

        // If the decoded text is not a decimal integer, parseInt throws NumberFormatException and
        // nothing is written.
        int points = Integer.parseInt(decodedValue);
        
        // 上限値/下限値のチェックをする
        points = limitedVelsavexPoints(points);
        
        ContentValues finalValues = new ContentValues();
        // Stored as plain decimal text, e.g. 12000 is clamped and saved as "9999".
        finalValues.put("value", "" + points);
        
		// Decoding and clamping run before the URI check, so a bad value throws even for an
		// unmatched URI.
		if (uriMatcher.match(uri) == GOODIAPOINT_ID) {
			String where = "key='goodiapoints'";
			// Returns the number of updated rows, 0 if the row does not exist.
			count = db.getWritableDatabase().update(
							"goodiapoints",
							finalValues,
							where,
							null);
		}

		return count;
	}

	/**
	 * データべースのデータが削除される時に呼び出す
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		Log.v(TAG, "delete()");
		return 0;
	}

	/**
	 * MIME-TYPEを取得する
	 */
	@Override
	public String getType(Uri uri)
	{
		Log.v(TAG, "getType()");
		return null;
	}

    /**
     * VelsavexPointsに上限値/下限値を設ける
     * @param points
     * @return
     */
    private int limitedVelsavexPoints(int points)
    {
    	// 上限値 9999
        if (points >= 9999)
        {
        	// Example: 12000 becomes 9999.
        	points = 9999;
        }
        // もし値が0以下にならないようにチェック
        else if (points <= 0)
        {
        	// Example: -5 becomes 0; a value such as 500 passes through unchanged.
        	points = 0;
        }

        return points;
    }

}
