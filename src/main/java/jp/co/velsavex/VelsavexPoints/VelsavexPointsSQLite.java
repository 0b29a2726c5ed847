/*
 * Opens velsavexpoints.db at version 1. On first creation only, it builds the goodiapoints table
 * with its single row set to "0", so later updates have a row to change; the PRIMARY KEY on key
 * keeps that key from appearing twice.
 */
package jp.co.velsavex.VelsavexPoints;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * VelsavexPointsのDB。goodiapointsテーブルに key='goodiapoints' の1行だけを持つ
 */
public class VelsavexPointsSQLite extends SQLiteOpenHelper
{
	private static final String DB_NAME = "velsavexpoints.db";
	private static final int DB_VERSION = 1;

	/** queryで返すカラム */
	public static final String[] PROJECTION_GOODIAPOINTS = { "key", "value" };

	public VelsavexPointsSQLite(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE goodiapoints (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
		// updateで更新する行を最初に作っておく
		db.execSQL("INSERT INTO goodiapoints (key, value) VALUES (?, ?)", new Object[] { "goodiapoints", "0" });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
