/*
 * Persists a FilterParams in the settings table of settings.db, which the helper opens at schema
 * version 5. toContentValues flattens the params into columns, storing flags as "1" or "0" and the
 * cuisine array as a comma list, and insertSettings or updateSettings write that row. loadSettings
 * reads the first returned row into a new FilterParams and keeps the row's _id in its sort type,
 * so a later updateSettings targets the same row. onUpgrade copies the old table aside, recreates
 * it from createSql, and copies the rows back, filling columns the old version lacked with
 * constants. Each public method opens and closes its own handle and prints exceptions instead of
 * throwing them.
 */
package com.beldavio.food.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.util.FilterParams;

public final class SettingsDatabase extends SQLiteOpenHelper
{
	private final String tableName = "settings";
	private final String dropTableSql = (" DROP TABLE IF EXISTS " + tableName);
	/**
	 * The table name is settings, so this is temp_settings. onUpgrade holds the old rows there
	 * while the real table is rebuilt.
	 */
	private final String tempTableName = "temp_" + tableName;

	private final String idColumn = "_id";
	private final String cuisinesColumn = "cuisines";
	private final String taboosColumn = "taboos";
	private final String priceColumn = "price";
	private final String priorityColumn = "priority";
	private final String distanceColumn = "distance";
	private final String ambienceColumn = "ambience";
	private final String soundColumn = "sound";
	private final String addressMd5Column = "addressmd5";
	private final String firstFriendsColumn = "firstFriends";
	private final String lastUpTimeColumn = "lastuptime";
	private final String newFavCountColumn = "newfavcount";
	private final String lastPhoneColumn = "lastphone";
	private final String lastCheckTimeColumn = "lastchecktime";
	private final String bindLatorTimeColumn = "bindlatortime";
	private final String mainlandColumn = "mainland";
	private final String avatarUrlColumn = "avatar_url";
	private final String bindWeiboColumn = "bindweibo";
	private final String listModeColumn = "listMode";
	private final String weiboSyncColumn = "weiboSync";
	private final String bindTencentColumn = "bindtencent";
	private final String custCameraColumn = "custcamera";

	private final StringBuffer createSql = new StringBuffer();
	/**
	 * The 15 columns of the version 1 schema, in the same order as createSql. onUpgrade uses them
	 * as a positional SELECT list, so this order must match the CREATE statement.
	 */
	private final StringBuffer baseColumnsSql = new StringBuffer();
	/**
	 * The version groups add 3, 2 and 2 columns. Together with the 15 base columns they make the
	 * 22 columns of createSql.
	 */
	private final StringBuffer columnsV2Sql = new StringBuffer();
	private final StringBuffer columnsV3Sql = new StringBuffer();
	private final StringBuffer columnsV4Sql = new StringBuffer();

	/**
	 * Fills the three version 2 columns when upgrading from version 1: mainland 1, bindweibo 0 and
	 * avatar_url an empty string.
	 */
	private final String defaultsV1Sql = (",1" + ",0" + ",''");
	private final String defaultsV2Sql = (",0" + ",1");
	private final String defaultsV3Sql = (",0" + ",1");
	private final String defaultsV4Sql = "";
	private Context context;

	public SettingsDatabase(Context context)
	{
		// Version 5 is current, so onUpgrade runs whenever an existing file was created at
		// versions 1 to 4.
		super(context, "settings.db", null, 5);
		this.context = context;
		createSql.append("CREATE TABLE settings (");
		createSql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		createSql.append("cuisines TEXT,");
		createSql.append("taboos TEXT,");
		createSql.append("price SMALLINT,");
		createSql.append("priority SMALLINT,");
		createSql.append("distance SMALLINT,");
		createSql.append("ambience TEXT,");
		createSql.append("sound SMALLINT,");
		createSql.append("addressmd5 TEXT,");
		createSql.append("firstFriends SMALLINT,");
		createSql.append("newfavcount INTEGER,");
		createSql.append("lastphone TEXT,");
		createSql.append("lastchecktime TEXT,");
		createSql.append("lastuptime LONG,");
		createSql.append("bindlatortime TEXT,");
		createSql.append("mainland SMALLINT,");
		createSql.append("bindweibo SMALLINT,");
		createSql.append("avatar_url TEXT,");
		createSql.append("listMode SMALLINT,");
		createSql.append("weiboSync SMALLINT, ");
		createSql.append("bindtencent SMALLINT,");
		createSql.append("custcamera SMALLINT");
		createSql.append(");");
		baseColumnsSql.append("_id,");
		baseColumnsSql.append("cuisines,");
		baseColumnsSql.append("taboos,");
		baseColumnsSql.append("price,");
		baseColumnsSql.append("priority,");
		baseColumnsSql.append("distance,");
		baseColumnsSql.append("ambience,");
		baseColumnsSql.append("sound,");
		baseColumnsSql.append("addressmd5,");
		baseColumnsSql.append("firstFriends,");
		baseColumnsSql.append("newfavcount,");
		baseColumnsSql.append("lastphone,");
		baseColumnsSql.append("lastchecktime,");
		baseColumnsSql.append("lastuptime,");
		baseColumnsSql.append("bindlatortime");
		columnsV2Sql.append(",mainland");
		columnsV2Sql.append(",bindweibo");
		columnsV2Sql.append(",avatar_url");
		columnsV3Sql.append(",listMode");
		columnsV3Sql.append(",weiboSync");
		columnsV4Sql.append(",bindtencent");
		columnsV4Sql.append(",custcamera");
	}

	private static String boolToString(boolean value)
	{
		return value ? "1" : "0";
	}

	// Joins the flags as a comma separated list of "1" and "0".
	private static String boolsToString(boolean[] values)
	{
		String str = "";
		// Null or empty input gives an empty string.
		if (values != null && values.length != 0)
		{
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < values.length; i++)
			{
				boolean b = values[i];
				sb.append(boolToString(b)).append(",");
			}
			// Drops the trailing comma left by the loop; for example, {true, false, true} builds
			// "1,0,1," and returns "1,0,1".
			if (sb.length() > 0)
			{
				str = sb.substring(0, sb.length() - 1);
			}
			else
			{
				str = sb.toString();
			}
		}
		else
		{
			str = "";
		}
		return str;
	}

	private static boolean stringToBool(String str)
	{
		// Only "1", after trimming, counts as true. Null, "0", "true" or any other text gives
		// false.
		return str != null && str.trim().equals("1");
	}

	private static ContentValues toContentValues(FilterParams s)
	{
		ContentValues values = new ContentValues();
		String str;
		// taboos, newfavcount, avatar_url and weiboSync are never put. An insert leaves them NULL,
		// and an update keeps their stored values.
		str = boolsToString(s.getCuisineSelected());
		values.put("cuisines", str);
		values.put("price", Integer.valueOf(s.getPriceIndex()));
		values.put("priority", Integer.valueOf(s.getShakeIndex()));
		values.put("distance", Integer.valueOf(s.getRadiusIndex()));
		values.put("ambience", Integer.valueOf(s.getSortIndex()));
		str = boolToString(s.getSoundEnabled());
		values.put("sound", str);
		str = s.getCityName();
		values.put("addressmd5", str);
		str = boolToString(s.getCateEnabled());
		values.put("firstFriends", str);
		// Every insert or update stamps the current time in milliseconds, whatever the params
		// hold.
		values.put("lastuptime",System.currentTimeMillis());
		// With no current user, lastphone is not put, so an update keeps the previously stored
		// phone.
		if (LeheApplication.currentUser != null)
		{
			str = LeheApplication.currentUser.phone;
			values.put("lastphone", str);
		}
		str = s.getSortLabel();
		values.put("lastchecktime", str);
		str = s.getDistrictName();
		values.put("bindlatortime", str);
		str = boolToString(s.getMainland());
		values.put("mainland", str);
		str = boolToString(s.getWeiboBound());
		values.put("bindweibo", str);
		values.put("listMode", Boolean.valueOf(s.getListMode()));
		str = boolToString(s.getOpenNow());
		values.put("bindtencent", str);
		str = boolToString(s.getPrefetched());
		values.put("custcamera", str);
		return values;
	}

	public long insertSettings(FilterParams s)
	{ 
		SQLiteDatabase db = getWritableDatabase();
		// Stays 0 if insert throws. db.insert itself returns -1 when it cannot add the row.
		long rowId = 0;
		try
		{
			rowId = db.insert(this.tableName, null, toContentValues(s));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				db.close();
				db = null;
			}
		}
		return rowId;
	}

	public FilterParams loadSettings()
	{
		// Returns null when the table is empty or reading fails; otherwise only the first row the
		// query returns is read.
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		FilterParams result = null;
		try
		{
			cursor = db.query(tableName, null, null, null, null, null, null);
			if ((cursor != null) && (cursor.getCount() > 0))
			{
				if (cursor.moveToFirst())
				{
					result = new FilterParams();
				}
				boolean[] cuisineSelected;
				String str;

				// The row id is carried in the sort type so that updateSettings can find this row
				// again.
				result.setSortType(cursor.getInt(cursor.getColumnIndex("_id")));

				str = cursor.getString(cursor.getColumnIndex("cuisines"));
				if (str == null)
				{
					cuisineSelected = null;
				}
				else
				{
					// For example, "1,0,1" becomes {true, false, true}. A stored empty string
					// splits into one empty element and reads back as {false}, not as an empty
					// array.
					String[] values = str.split(",");
					cuisineSelected = new boolean[values.length];
					for (int i = 0; i < values.length; i++)
					{
						cuisineSelected[i] = stringToBool(values[i]);
					}

				}
				result.setCuisineSelected(cuisineSelected);
				result.setPriceIndex(cursor.getInt(cursor.getColumnIndex("price")));
				result.setShakeIndex(cursor.getInt(cursor.getColumnIndex("priority")));
				result.setRadiusIndex(cursor.getInt(cursor.getColumnIndex("distance")));
				result.setSortIndex(cursor.getInt(cursor.getColumnIndex("ambience")));
				result.setSoundEnabled(stringToBool(cursor.getString(cursor.getColumnIndex("sound"))));
				result.setCityName(cursor.getString(cursor.getColumnIndex("addressmd5")));
				result.setCateEnabled(stringToBool(cursor.getString(cursor.getColumnIndex("firstFriends"))));
				result.setKeyword(cursor.getString(cursor.getColumnIndex("lastuptime")));
				result.setSortLabel(cursor.getString(cursor.getColumnIndex("lastchecktime")));
				result.setDistrictName(cursor.getString(cursor.getColumnIndex("bindlatortime")));
				result.setMainland(stringToBool(cursor.getString(cursor.getColumnIndex("mainland"))));
				result.setWeiboBound(stringToBool(cursor.getString(cursor.getColumnIndex("bindweibo"))));
				result.setListMode(stringToBool(cursor.getString(cursor.getColumnIndex("listMode"))));
				result.setOpenNow(stringToBool(cursor.getString(cursor.getColumnIndex("bindtencent"))));
				result.setPrefetched(stringToBool(cursor.getString(cursor.getColumnIndex("custcamera"))));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Discards any partly filled params so that callers see a failure as null.
			result = null;
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
				cursor = null;
			}
			if (db != null)
			{
				db.close();
				db = null;
			}
		}
		return result;
	}

	public void updateSettings(FilterParams s)
	{
		SQLiteDatabase db = getWritableDatabase();
		try
		{
			String whereClause = "_id=?";
			// The params must carry the row id, either from loadSettings or from the rowId
			// returned by insertSettings. If no row has that _id, the update changes nothing.
			String[] whereArgs = new String[] { Long.toString(s.getSortType()) };
			db.update(tableName, toContentValues(s), whereClause, whereArgs);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (db != null)
			{
				db.close();
				db = null;
			}
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(createSql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int lastver, int curver)
	{
		// Removes any temp table left by an earlier run before copying the current rows into a
		// fresh one.
		db.execSQL("DROP TABLE IF EXISTS " + tempTableName);
		db.execSQL("CREATE " + "TEMPORARY TABLE " + tempTableName + " AS SELECT * FROM " + tableName);
		db.execSQL(dropTableSql.toString());
		db.execSQL(createSql.toString());
		StringBuffer colsSql = new StringBuffer();

		// Columns missing in the old version are filled with default values.
		if (lastver == 1)
		{
			// From version 1, the SELECT list is the 15 old columns, then 1,0,'' for the version 2
			// columns. It ends with 0,1,0,1 for listMode, weiboSync, bindtencent and custcamera,
			// which gives 22 values for the 22 new columns.
			colsSql = baseColumnsSql.append(defaultsV1Sql).append(",0").append(",1").append(",0").append(",1");
		}
		else if (lastver == 2)
		{
			colsSql = baseColumnsSql.append(columnsV2Sql).append(",0").append(",1").append(",0").append(",1");
		}
		else if (lastver == 3)
		{
			// Version 3 rows supply 20 columns, and 0,1 fill bindtencent and custcamera.
			colsSql = baseColumnsSql.append(columnsV2Sql).append(columnsV3Sql).append(",0").append(",1");
		}
		else if (lastver == 4)
		{
			colsSql = baseColumnsSql.append(columnsV2Sql).append(columnsV3Sql).append(columnsV4Sql);
		}

		StringBuffer sb = new StringBuffer();
		// INSERT ... SELECT without a column list assigns values by position, so colsSql must list
		// the old columns in createSql order.
		sb.append("INSERT INTO ").append(tableName).append(" SELECT ").append(colsSql.toString()).append(" FROM ").append(tempTableName);

		db.execSQL(sb.toString());
		sb.setLength(0);
		sb.append("DROP TABLE ").append(tempTableName);
		db.execSQL(sb.toString());
		if (lastver < 4)
		{
			sb.setLength(0);
			// Flips mainland for rows from versions before 4: 1 becomes 0, and any other value
			// becomes 1. A version 1 row, filled with 1 above, ends at 0.
			sb.append("UPDATE ").append(tableName).append(" set ").append(mainlandColumn).append("=CASE WHEN ").append(mainlandColumn).append(" = 1 THEN 0 ELSE 1 END");
			db.execSQL(sb.toString());
		}
		if (lastver < 5)
		{
			sb.setLength(0);
			// Runs on every upgrade, because 5 is current. It resets custcamera to 0 in all rows,
			// overriding the 1 filled above and any value copied from version 4.
			sb.append("UPDATE ").append(tableName).append(" set " + custCameraColumn + "=0");
			db.execSQL(sb.toString());
		}
	}
}
