/*
 * Stores OrderRecord objects in a single table, photo, inside photo.db, which the helper opens at
 * schema version 4. loadPhotos reads every row into a new OrderRecord, newest first, and attaches
 * a GeoPoint2 built from lat and lon. savePhoto and savePhotos both write through upsertPhoto,
 * which matches rows on the sn column holding the record's order id, and deletePhoto removes rows
 * by that same key. Each public method opens its own database handle and closes it in finally, so
 * no connection stays open between calls. Exceptions are printed and not rethrown: a failed read
 * returns whatever list was built so far, and a failed write simply returns.
 */
package com.beldavio.food.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldavio.food.model.GeoPoint2;
import com.beldavio.food.model.OrderRecord;

import java.util.ArrayList;

public final class PhotoDatabase extends SQLiteOpenHelper
{
	private final String tableName = "photo";
	private final String colOptLongTime = "optLongTime";
	private final String colOptTime = "optTime";
	private final String colLon = "lon";
	private final String colLat = "lat";
	private final String colUserAvatar = "userAvatar";
	private final String colUserName = "userName";
	private final String colType = "type";
	private final String colLike = "like";
	private final String colTag = "tag";
	private final String colDish = "dish";
	private final String colSn = "sn";
	private final String colUrl = "url";
	private final String colVendorName = "vendorName";
	private final String colVendorId = "vendorId";
	private final String colId = "id";
	/**
	 * Filled once by the constructor and executed by onCreate only when the database file is first
	 * made. The table has no key or unique constraint, so keeping one row per sn relies entirely
	 * on upsertPhoto.
	 */
	private final StringBuffer createSql = new StringBuffer();
	
	public PhotoDatabase(Context context)
	{
		// onUpgrade is empty, so when an older file is opened at version 4 its existing photo
		// table is kept exactly as it was.
		super(context, "photo.db", null, 4);
		
		createSql.append("CREATE TABLE photo(");
		createSql.append("id TEXT,");
		createSql.append("vendorId TEXT,");
		createSql.append("vendorName TEXT,");
		createSql.append("url TEXT,");
		createSql.append("sn TEXT,");
		createSql.append("dish TEXT,");
		createSql.append("tag TEXT,");
		createSql.append("like INTEGER,");
		createSql.append("type TEXT,");
		createSql.append("userName TEXT,");
		createSql.append("userAvatar TEXT,");
		createSql.append("lat DOUBLE,");
		createSql.append("lon DOUBLE,");
		createSql.append("optTime TEXT,");
		createSql.append("optLongTime LONG);");
	}
	
	public ArrayList loadPhotos()
	{
		ArrayList result = new ArrayList();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		
		try
		{
			StringBuffer sb = new StringBuffer();
			
			// Sorting descending on the numeric optLongTime column puts the most recently created
			// records first in the returned list.
			sb.append("select * from photo order by ").append(colOptLongTime).append(" desc");
			cursor = db.rawQuery(sb.toString(), null);
			
			if ((cursor != null) && (cursor.getCount() > 0))
			{
				for (int i = 0; i < cursor.getCount(); i++)
				{
					cursor.moveToPosition(i);
					OrderRecord rec = new OrderRecord();
					
					// Columns map onto record fields under different names: id to owner name,
					// vendorId to order number, vendorName to remark, url to shop name, sn to
					// order id, and so on. upsertPhoto writes the reverse mapping, so the two
					// methods must be changed together.
					rec.setOwnerName(cursor.getString(cursor.getColumnIndex(colId)));
					rec.setOrderNo(cursor.getString(cursor.getColumnIndex(colVendorId)));
					rec.setRemark(cursor.getString(cursor.getColumnIndex(colVendorName)));
					rec.setShopName(cursor.getString(cursor.getColumnIndex(colUrl)));
					rec.setOrderId(cursor.getString(cursor.getColumnIndex(colSn)));
					rec.setAddress(cursor.getString(cursor.getColumnIndex(colDish)));
					rec.setPhone(cursor.getString(cursor.getColumnIndex(colTag)));
					rec.setQuantity(cursor.getInt(cursor.getColumnIndex(colLike)));
					rec.setFlags(cursor.getString(cursor.getColumnIndex(colType)));
					rec.setDeliveryTime(cursor.getString(cursor.getColumnIndex(colUserName)));
					rec.setDeliveryPhone(cursor.getString(cursor.getColumnIndex(colUserAvatar)));
					rec.setNote(cursor.getString(cursor.getColumnIndex(colOptTime)));
					rec.setCreatedAt(cursor.getLong(cursor.getColumnIndex(colOptLongTime)));
					
					GeoPoint2 point = new GeoPoint2();
					point.setLatitude(cursor.getDouble(cursor.getColumnIndex(colLat)));
					point.setLongitude(cursor.getDouble(cursor.getColumnIndex(colLon)));
					rec.setLocation(point);
					
					result.add(rec);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The cursor is closed before the database that produced it.
			if ((cursor != null))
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
	
	public void savePhoto(OrderRecord rec)
	{
		SQLiteDatabase db = getWritableDatabase();
		
		try
		{
			upsertPhoto(db, rec);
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
	
	public void savePhotos(ArrayList list)
	{
		SQLiteDatabase db = getWritableDatabase();
		// Every record in the batch is written in one transaction. The batch is committed only
		// after the loop finishes, once setTransactionSuccessful and endTransaction have run.
		db.beginTransaction();
		
		try
		{
			for (int i = 0; i < list.size(); i++)
			{
				// The list is untyped, and each element is cast to OrderRecord here.
				upsertPhoto(db, (OrderRecord)list.get(i));
			}
			
			db.setTransactionSuccessful();
			db.endTransaction();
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
	
	public void deletePhoto(OrderRecord rec)
	{
		SQLiteDatabase db = getWritableDatabase();
		
		try
		{
			String[] args = { rec.getOrderId() };
			// Deletes every row whose sn equals the record's order id, which is the same key
			// upsertPhoto uses.
			db.delete(tableName, colSn + "=?", args);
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
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
	
	// Updates the row with the same sn, or inserts a new one if none exists.
	private static void upsertPhoto(SQLiteDatabase db, OrderRecord rec)
	{
		// The method is static and cannot read the instance fields, so it repeats the column names
		// locally. These names must stay identical to the fields and to the CREATE statement.
		final String tableName = "photo";
		String colId = "id";
		String colVendorId = "vendorId";
		String colVendorName = "vendorName";
		String colUrl = "url";
		String colSn = "sn";
		String colDish = "dish";
		String colTag = "tag";
		String colLike = "like";
		String colType = "type";
		String colUserName = "userName";
		String colUserAvatar = "userAvatar";
		String colLat = "lat";
		String colLon = "lon";
		String colOptTime = "optTime";
		String colOptLongTime = "optLongTime";
		
		try
		{
			String whereClause = colSn + "=?";
			String[] whereArgs = { rec.getOrderId() };
			ContentValues values = new ContentValues();
			values.put(colId, rec.getOwnerName());
			values.put(colVendorId, rec.getOrderNo());
			values.put(colVendorName, rec.getRemark());
			values.put(colUrl, rec.getShopName());
			values.put(colSn, rec.getOrderId());
			values.put(colDish, rec.getAddress());
			values.put(colTag, rec.getPhone());
			values.put(colLike, Integer.valueOf(rec.getQuantity()));
			values.put(colType, rec.getFlags());
			values.put(colUserName, rec.getDeliveryTime());
			values.put(colUserAvatar, rec.getDeliveryPhone());
			values.put(colOptTime, rec.getNote());
			values.put(colOptLongTime, Long.valueOf(rec.getCreatedAt()));
			
			// With no location, lat and lon are left out of values. An update then keeps the
			// stored coordinates, and an insert leaves both columns NULL.
			GeoPoint2 point = rec.getLocation();
			
			if (point != null)
			{
				values.put(colLat, Double.valueOf(point.getLatitude()));
				values.put(colLon, Double.valueOf(point.getLongitude()));
			}
			
			// update returns the number of rows it changed, and zero means no row has this sn yet.
			// For example, an order id already stored once gives 1 and nothing is inserted, while
			// an unseen id gives 0 and a new row is added. If several rows share an sn, all of
			// them are overwritten.
			if (db.update(tableName, values, whereClause, whereArgs) == 0)
			{
				db.insert(tableName, null, values);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
