/*
 * Holds shared Universal Image Loader display settings, each with its own placeholder for loading,
 * failure and empty URI, and wraps ImageLoader.displayImage calls that pick one of them. All
 * fields but photoOptions cache in memory as well as on disk, and the rounded ones draw the bitmap
 * with the given corner radius.
 */
package com.beldavio.food.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.beldavio.food.R;

public final class ImageOptions
{
	/**
	 * Gray placeholder with corner radius 10; used by loadRoundedPhoto.
	 */
	public static DisplayImageOptions grayRoundedOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_photo_default_gray)
			.showImageOnFail(R.drawable.bg_photo_default_gray)
			.showImageForEmptyUri(R.drawable.bg_photo_default_gray).cacheInMemory(true).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(10)).build();
	public static DisplayImageOptions avatarOptions =
			new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ico_default_user)
					.showImageOnFail(R.drawable.ico_default_user)
					.showImageForEmptyUri(R.drawable.ico_default_user).cacheInMemory(true).cacheOnDisk(true)
					.displayer(new RoundedBitmapDisplayer(5)).build();
	public static DisplayImageOptions myPhotoOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.butn_ico_myphoto)
			.showImageOnFail(R.drawable.butn_ico_myphoto)
			.showImageForEmptyUri(R.drawable.butn_ico_myphoto).cacheInMemory(true).cacheOnDisk(true).build();
	/**
	 * Same drawable for all three states, corner radius 20.
	 */
	public static DisplayImageOptions roundedPhotoOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_photo).showImageOnFail(R.drawable.bg_photo)
			.showImageForEmptyUri(R.drawable.bg_photo).cacheInMemory(true).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(20)).build();
	/**
	 * Disk cache only, no memory cache and no rounding.
	 */
	public static DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.bg_photo).showImageOnFail(R.drawable.bg_photo)
			.showImageForEmptyUri(R.drawable.bg_photo).cacheOnDisk(true).build();

	/**
	 * Builds a new options object on every call with i as the loading image and disk caching, and
	 * with no failure or empty-URI image and no memory cache.
	 */
	public static DisplayImageOptions optionsForResource(int i) {
		return new DisplayImageOptions.Builder().showImageOnLoading(i).cacheOnDisk(true).build();
	}

	/**
	 * Uses optionsForResource(0), not grayRoundedOptions, so the image is drawn without rounding
	 * and 0 is passed as the loading image id.
	 */
	public static void loadGrayRounded(String url, ImageView imageView)
    {
        DisplayImageOptions options = optionsForResource(0);
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

	public static void loadMyPhoto(String url, ImageView imageView)
	{
        DisplayImageOptions options = myPhotoOptions;
        ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public static void loadAvatar(String url, ImageView imageView) {
        DisplayImageOptions options = avatarOptions;
        ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	public static void loadRoundedPhoto(String url, ImageView imageView)
	{
        // Draws with grayRoundedOptions, the gray placeholder rounded at radius 10.
        DisplayImageOptions options = grayRoundedOptions;
        ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
