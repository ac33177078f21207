/*
 * Keeps two SQLite tables in vendor.db at schema version 5. contact_invited records when each
 * phone number was last marked invited, and shaked_friends holds a friend list that is replaced as
 * a whole on each save. The constructor only builds the two CREATE statements, which onCreate runs
 * when the file is first created. Each public method opens the database, does its work and closes
 * it in finally. markInvited and saveShakedFriends also update LeheApplication.invitedContacts and
 * LeheApplication.shakedFriends, keeping the in-memory copies in step with the tables. Exceptions
 * are printed and swallowed, so callers get an empty or partial result rather than an error.
 */
package com.beldavio.food.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

public final class ContactsDbHelper extends SQLiteOpenHelper {
	private final String idColumn = "_id";
	private final String phoneColumn = "phone";
	private final String optTimeColumn = "optTime";
	private final String optLongTimeColumn = "optLongTime";
	public final String contactTable = "contact_invited";
	/**
	 * The CREATE statements are built once by the constructor and read later by onCreate, which
	 * runs only on first open of the database.
	 */
	private final StringBuffer createContactSql = new StringBuffer();

	private final String uuidColumn = "uuid";
	/**
	 * This column has the same name, phone, as phoneColumn, but it belongs to the other table.
	 */
	private final String friendPhoneColumn = "phone";
	private final String nameColumn = "name";
	private final String alikeColumn = "alike";
	private final String newsSumColumn = "news_sum";
	private final String tasteColumn = "taste";
	private final String avatarUrlColumn = "avatar_url";
	private final String sortKeyColumn = "sort_key";
	private final String viewTypeColumn = "view_type";
	public final String friendsTable = "shaked_friends";
	private final StringBuffer createFriendsSql = new StringBuffer();

	public ContactsDbHelper(Context context) {
		// Raising version 5 makes the framework call onUpgrade on the next open.
		super(context, "vendor.db", null, 5);
		createContactSql.append("create table " + contactTable + "(");
		createContactSql.append(idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT,");
		createContactSql.append(phoneColumn + " TEXT,");
		createContactSql.append(optTimeColumn + " TEXT,");
		createContactSql.append(optLongTimeColumn + " LONG);");

		createFriendsSql.append("create table " + friendsTable + "(");
		createFriendsSql.append(uuidColumn + " TEXT,");
		createFriendsSql.append(friendPhoneColumn + " TEXT,");
		createFriendsSql.append(nameColumn + " TEXT,");
		createFriendsSql.append(alikeColumn + " TEXT,");
		createFriendsSql.append(newsSumColumn + " TEXT,");
		createFriendsSql.append(tasteColumn + " TEXT,");
		createFriendsSql.append(avatarUrlColumn + " TEXT,");
		createFriendsSql.append(sortKeyColumn + " TEXT,");
		createFriendsSql.append(viewTypeColumn + " TEXT);");
	}

	/**
	 * Returns a map from phone to the last invite time in milliseconds, with one entry per
	 * distinct phone. A phone stored in more than one row keeps the value of the last row read.
	 */
	public final HashMap getInvitedContacts() {
		HashMap localHashMap = new HashMap();
		SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
		Cursor localCursor = null;
		try {
			localCursor = localSQLiteDatabase.query(contactTable, null, null, null, null, null, null);
			// A null or empty cursor leaves the map empty, and the map is also empty when the
			// query throws.
			if (localCursor != null && localCursor.getCount() > 0) {
				for (int i = 0; i < localCursor.getCount(); i++) {
					localCursor.moveToPosition(i);
					localHashMap.put(
							localCursor.getString(localCursor.getColumnIndex(phoneColumn)),
							Long.valueOf(localCursor.getLong(localCursor.getColumnIndex(optLongTimeColumn))));
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (localCursor != null)
				localCursor.close();
			// The database is closed after every call; the next getReadableDatabase or
			// getWritableDatabase call opens it again.
			if (localSQLiteDatabase != null)
				localSQLiteDatabase.close();
		}
		return localHashMap;
	}

	/**
	 * Upserts by phone. It first updates every row holding this phone and inserts a new row, with
	 * the phone added, only when no row matched. For example, marking the same number twice leaves
	 * one row carrying the times of the second call.
	 */
	public final void markInvited(String phone) {
		SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
		try {
			String[] args = { phone };
			ContentValues object = new ContentValues();
			// A single timestamp feeds both columns and the in-memory map, so all three agree on
			// the invite time.
			long lTime = System.currentTimeMillis();
			object.put(optTimeColumn, DateUtil.formatTimestamp(lTime));
			object.put(optLongTimeColumn, Long.valueOf(lTime));
			int i = localSQLiteDatabase.update(contactTable, object, phoneColumn + "=?", args);
			if (i == 0) {
				object.put(phoneColumn, phone);
				localSQLiteDatabase.insert(contactTable, null, object);
			}

			// This line runs only if the update or insert did not throw.
			LeheApplication.invitedContacts.put(phone, Long.valueOf(lTime));
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (localSQLiteDatabase != null)
				localSQLiteDatabase.close();
		}
	}

	/**
	 * Each element must be a ContentValues whose keys are shaked_friends column names; any other
	 * element type makes the cast throw ClassCastException.
	 */
	public final void saveShakedFriends(ArrayList friends) {
		SQLiteDatabase localSQLiteDatabase = getWritableDatabase();
		try {
			localSQLiteDatabase.beginTransaction();
			// The old rows are cleared inside the same transaction as the inserts, so the table
			// ends up holding exactly the given list.
			localSQLiteDatabase.delete(friendsTable, null, null);
			for (int i = 0; i < friends.size(); i++) {
				ContentValues contentValues = (ContentValues) friends.get(i);
				// A row that fails to insert is only logged; the remaining rows are still inserted
				// and the transaction is still committed.
				try {
					localSQLiteDatabase.insert(friendsTable, null, contentValues);
				} catch (Exception localException) {
					localException.printStackTrace();
				}

			}
			localSQLiteDatabase.setTransactionSuccessful();
			localSQLiteDatabase.endTransaction();
			// The caller's list object itself is stored, so later changes the caller makes to it
			// also appear in LeheApplication.shakedFriends.
			LeheApplication.shakedFriends = friends;
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (localSQLiteDatabase != null)
				localSQLiteDatabase.close();
		}
	}

	/**
	 * Rebuilds one ContentValues per row from eight columns. view_type is not read back, so the
	 * returned maps lack that key. Rows come back in cursor order because the query has no ORDER
	 * BY.
	 */
	public final ArrayList getShakedFriends() {
		ArrayList foodlist = new ArrayList();

		SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
		Cursor localCursor = null;
		try {
			localCursor = localSQLiteDatabase.query(friendsTable, null, null, null, null, null, null);
			if (localCursor != null && localCursor.getCount() > 0) {
				for (int i = 0; i < localCursor.getCount(); i++) {
					localCursor.moveToPosition(i);
					ContentValues contentValues = new ContentValues();
					contentValues.put(friendPhoneColumn, localCursor.getString(localCursor.getColumnIndex(friendPhoneColumn)));
					contentValues.put(nameColumn, localCursor.getString(localCursor.getColumnIndex(nameColumn)));
					contentValues.put(uuidColumn, localCursor.getString(localCursor.getColumnIndex(uuidColumn)));
					contentValues.put(alikeColumn, localCursor.getString(localCursor.getColumnIndex(alikeColumn)));
					contentValues.put(newsSumColumn, localCursor.getString(localCursor.getColumnIndex(newsSumColumn)));
					contentValues.put(avatarUrlColumn, localCursor.getString(localCursor.getColumnIndex(avatarUrlColumn)));
					contentValues.put(sortKeyColumn, localCursor.getString(localCursor.getColumnIndex(sortKeyColumn)));
					contentValues.put(tasteColumn, localCursor.getString(localCursor.getColumnIndex(tasteColumn)));
					foodlist.add(contentValues);
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
		} finally {
			if (localCursor != null)
				localCursor.close();
			if (localSQLiteDatabase != null)
				localSQLiteDatabase.close();
		}

		return foodlist;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Both tables are created from the statements assembled in the constructor.
		db.execSQL(createFriendsSql.toString());
		db.execSQL(createContactSql.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
