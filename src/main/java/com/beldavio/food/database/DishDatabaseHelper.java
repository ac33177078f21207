/*
 * Keeps a local SQLite table of dish names and searches it by substring. The table is created, or
 * dropped and recreated on a version change, and is then filled from a comma-separated text asset
 * read in full. searchDishes opens a readable database, which triggers that create or upgrade on
 * first use. It then runs a LIKE query and closes both the cursor and the database afterwards.
 */
package com.beldavio.food.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DishDatabaseHelper extends SQLiteOpenHelper
{
	/**
	 * Hold the create and drop statements built in the constructor; onCreate and onUpgrade execute
	 * their contents.
	 */
	private static StringBuffer	createSql	= new StringBuffer();
	private static StringBuffer	dropSql		= new StringBuffer();
	private final String		tableName	= "dish";
	private final String		idColumn	= "_id";
	private final String		nameColumn	= "name";
	private final String assetFileName  = "dish.txt";
	private Context				context;

	public DishDatabaseHelper(Context context)
	{
		// The file is dish.db at version 3; raising the version makes SQLiteOpenHelper call
		// onUpgrade, which rebuilds the table from the asset.
		super(context, "dish.db", null, 3);
		this.context = context;
		dropSql.append("DROP TABLE IF EXISTS dish");
		createSql.append("CREATE TABLE dish(");
		createSql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		createSql.append("name  TEXT);");
	}

	/**
	 * Inserts each non-empty name, trimmed, inside one transaction. The return value is the row id
	 * of the last insert attempted (-1 if that insert failed), not a count, and it stays 0 when no
	 * names are given. For example, names "rice", "" and " noodles" add two rows, "rice" and
	 * "noodles". Exceptions are printed and swallowed.
	 */
	private static long insertDishes(SQLiteDatabase db, List<String> names)
	{
		long insertNum = 0L;

		try
		{
			db.beginTransaction();

			if (names != null)
			{

				for (String name : names)
				{
					if (!TextUtils.isEmpty(name))
					{
						ContentValues cv = new ContentValues();
						cv.put("name", name.trim());
						insertNum = db.insert("dish", null, cv);
					}
				}
			}

			db.setTransactionSuccessful();
			db.endTransaction();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return insertNum;
	}

	/**
	 * Copies the name column of every row, by position, into a new list; a null or empty cursor
	 * gives an empty list, never null.
	 */
	private static List<String> readNames(Cursor cursor)
	{
		List<String> dishes = new ArrayList<String>();

		if ((cursor != null) && (cursor.getCount() > 0))
		{
			for (int index = 0; index < cursor.getCount(); index++)
			{
				cursor.moveToPosition(index);
				dishes.add(cursor.getString(cursor.getColumnIndex("name")));
			}
		}

		return dishes;
	}

	/**
	 * The asset is split on commas only, and the newline readStream appends is removed later by
	 * the trim in insertDishes: "rice,noodles" becomes "rice" and "noodles\n", stored as "rice"
	 * and "noodles".
	 */
	private void loadDishesFromAsset(SQLiteDatabase db)
	{
		String assetDishes = readAsset("dish.txt");
		if (!TextUtils.isEmpty(assetDishes))
		{
			String[] arrayOfString = assetDishes.split(",");
			List<String> dishes = new ArrayList<String>();
			dishes = Arrays.asList(arrayOfString);

			insertDishes(db, dishes);
		}
	}

	/**
	 * Appends the stream's text to resultBuilder line by line, decoded with the platform default
	 * charset, and ends every line with a newline, so the last line gains one even if the source
	 * had none. A null stream adds nothing, and on a read error the text read so far stays in the
	 * buffer.
	 */
	private static void readStream(InputStream stream, StringBuffer resultBuilder)
	{

		InputStreamReader streamReader = null;
		BufferedReader reader = null;

		if (stream != null)
		{
			if (stream != null)
			{
				try
				{
					streamReader = new InputStreamReader(stream);
					reader = new BufferedReader(streamReader);

					String line = null;
					while ((line = reader.readLine()) != null)
					{
						resultBuilder.append(line + "\n");
					}

					reader.close();
					streamReader.close();
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (reader != null)
					{
						try
						{
							reader.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					if (streamReader != null)
					{
						try
						{
							streamReader.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}

				}
			}
		}
	}

	/**
	 * Returns the asset's whole text, or an empty string if it cannot be opened; the stream is
	 * closed in finally either way.
	 */
	private String readAsset(String assetName)
	{
		String str = "";
		InputStream inputStream = null;

		try
		{
			StringBuffer stringBufer = new StringBuffer();

			inputStream = context.getAssets().open(assetName);
			DishDatabaseHelper.readStream(inputStream, stringBufer);
			str = stringBufer.toString();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return str;
	}

	/**
	 * Matches the keyword anywhere in a name: "ice" becomes the pattern %ice% and finds "rice".
	 * The keyword is a bound argument, but % and _ in it still act as wildcards, and a null
	 * keyword becomes the literal pattern %null%. Returns null if the query throws, otherwise a
	 * possibly empty list.
	 */
	public final List<String> searchDishes(String keyword)
	{
		List<String> dishes = null;
		SQLiteDatabase database = this.getReadableDatabase();
		Cursor cursor = null;

		try
		{
			StringBuffer sql = new StringBuffer();
			sql.append("select ").append("name").append(" from ").append("dish")
					.append(" where ").append("name").append(" like ?");

			cursor = database.rawQuery(sql.toString(), new String[] { "%" + keyword + "%" });
			dishes = readNames(cursor);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}

			if (database != null)
			{
				database.close();
			}
		}

		return dishes;
	}

	/**
	 * SQLiteOpenHelper calls this when dish.db does not exist yet; the table is built first,
	 * because seeding it needs the table to exist.
	 */
	@Override
	public void onCreate(SQLiteDatabase paramSQLiteDatabase)
	{
		paramSQLiteDatabase.execSQL(createSql.toString());
		loadDishesFromAsset(paramSQLiteDatabase);
	}

	/**
	 * Both version numbers are ignored: any upgrade drops the table, losing all its rows, and
	 * reloads it from the asset.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int paramInt1, int paramInt2)
	{
		paramSQLiteDatabase.execSQL(dropSql.toString());
		paramSQLiteDatabase.execSQL(createSql.toString());
		loadDishesFromAsset(paramSQLiteDatabase);
	}
}
