/*
 * Resolves a file path from a picked image Uri and builds a File under external storage for a new
 * photo.
 */
package com.beldavio.food.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class PhotoFileUtil
{
	/**
	 * A Uri with an authority is looked up through the content resolver; one without, such as a
	 * file Uri, yields its path part.
	 */
	public static String getPathFromUri(Context paramContext,
			Uri paramUri)
	{
		String str = null;
		if ((paramUri != null)
				&& (!TextUtils.isEmpty(paramUri.getAuthority())))
		{
			// For content URIs, reads the "_data" column; returns null when no row is returned,
			// and assumes that column exists.
			Cursor localCursor = paramContext.getContentResolver().query(
					paramUri, new String[]
					{ "_data" }, null, null, null);
			try
			{
				if (localCursor.moveToFirst())
				{
					str = localCursor.getString(localCursor
							.getColumnIndex("_data"));
				}
			}
			finally
			{
				// Closing in finally releases the cursor even when reading the column throws.
				localCursor.close();
			}
			return str;
		}
		str = paramUri.getPath();
		return str;
	}

	/**
	 * Names the file from the current time to the second in a fixed folder, creating the folder if
	 * missing; if the name is taken, "(1)" is inserted before the extension once and that name is
	 * returned as is. The file itself is not created here.
	 */
	public static File createPhotoFile()
	{
		File localFile1 = Environment.getExternalStorageDirectory();
		String str1 = "/lehe_yy_s/photo/";
		String str2 = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss")
				.format(new Date());
		File localFile2 = new File(localFile1, str1 + str2 + ".jpg");
		if (!localFile2.getParentFile().exists())
		{
			localFile2.getParentFile().mkdirs();
		}
		if (localFile2.exists())
		{
			localFile2 = new File(localFile2.getAbsolutePath().replace(
					".jpg", "(1).jpg"));
			return localFile2;
		}
		return localFile2;
	}
}
