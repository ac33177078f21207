/*
 * Inflates R.layout.item_image and loads a picture from an OrderRecord into its R.id.image view.
 * The record's getShopName value is the image location: for DataSource.SERVER records it becomes a
 * small-image URL through TextFormatUtils, for any other source it is a local file path turned
 * into a file Uri. Both methods return null after printing the stack trace when any step throws.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.beldavio.food.DataSource;
import com.beldavio.food.R;
import com.beldavio.food.model.OrderRecord;

import java.io.File;

public final class PictureViewFactory
{
	/**
	 * Loads through ImageOptions.loadGrayRounded, so the image uses optionsForResource(0) rather
	 * than a rounded display.
	 */
	public static View createPictureView(Activity paramActivity,
			OrderRecord paramOrderRecord)
	{
		View localView = null;
		try
		{
			LayoutInflater localLayoutInflater = paramActivity
					.getLayoutInflater();
			// Inflated with no parent, so the caller must add the returned view to one.
			localView = localLayoutInflater.inflate(R.layout.item_image, null);
			ImageView localImageView = (ImageView) localView
					.findViewById(R.id.image);
			Uri localUri = null;

			if (paramOrderRecord.getSource() == DataSource.SERVER)
			{
				AppUtils.logDebug("LEHE_FOOD", "PictureLocal.SERVER");
				localUri = Uri.parse(TextFormatUtils
						.toSmallImageUrl(paramOrderRecord.getShopName()));
			} else
			{
				AppUtils.logDebug("LEHE_FOOD", "PictureLocal.LOCAL");
				localUri = Uri.fromFile(new File(paramOrderRecord
						.getShopName()));
			}
			ImageOptions.loadGrayRounded(localUri.toString(), localImageView);
			return localView;
		} catch (Exception localException)
		{
			localException.printStackTrace();
			localView = null;
		}
		return localView;
	}

	/**
	 * Differs from createPictureView only in loading with bg_photo as the loading image and in
	 * passing the listener, which receives ImageLoader's loading callbacks for this view.
	 */
	public static View createPictureViewWithLoader(Activity paramActivity,
			OrderRecord paramOrderRecord, ImageLoadingListener paramSimpleImageLoadingListener)
	{
		View localView = null;
		try
		{
			LayoutInflater localLayoutInflater = paramActivity
					.getLayoutInflater();
			localView = localLayoutInflater.inflate(R.layout.item_image, null);
			ImageView localImageView = (ImageView) localView
					.findViewById(R.id.image);
			Uri localUri = null;

			DisplayImageOptions buildImageOptions = ImageOptions.optionsForResource(R.drawable.bg_photo);
			if (paramOrderRecord.getSource() == DataSource.SERVER)
			{
				AppUtils.logDebug("LEHE_FOOD", "PictureLocal.SERVER");
				localUri = Uri.parse(TextFormatUtils
						.toSmallImageUrl(paramOrderRecord.getShopName()));
			} else
			{
				AppUtils.logDebug("LEHE_FOOD", "PictureLocal.LOCAL");
				localUri = Uri.fromFile(new File(paramOrderRecord
						.getShopName()));
			}
			ImageLoader.getInstance().displayImage(
					localUri.toString(),
					localImageView, buildImageOptions,
					paramSimpleImageLoadingListener);
			return localView;
		} catch (Exception localException)
		{
			localException.printStackTrace();
			localView = null;
		}
		return localView;
	}
}
