/*
 * Turns photos into JPEGs for upload and shapes bitmaps for display. Both compress methods first
 * read only the image bounds and refuse images that can't be decoded or whose shorter side is
 * under UPLOAD_SIZE. They then decode with a power-of-two sample size, scale the shorter side down
 * to UPLOAD_SIZE, rotate, and save at quality 90. roundCorners and toCircle both go through clip,
 * which masks a scaled copy with a rounded rectangle.
 */
package com.beldavio.food.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Decoding, rotating, cutting and saving of bitmaps. Failures give null (or a failed result).
 */
public final class BitmapUtils {

	/** Photos are uploaded with their shorter side at this size, and refused below it. */
	static final int UPLOAD_SIZE = 720;

	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap decodeFileAsIs(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** Only the bounds of the image: outWidth and outHeight. */
	public static BitmapFactory.Options getBitmapOptions(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		return options;
	}

	/** Decodes with the largest power-of-two reduction that keeps the shorter side at least size. */
	public static Bitmap decodeFile(File file, int size) {
		BitmapFactory.Options bounds = getBitmapOptions(file);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, size);
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/**
	 * Doubles the sample while the halved shorter side still reaches size. For 3000 x 2000 and
	 * 720, 2000/2 = 1000 passes and 2000/4 = 500 fails, so 2 is used and the decode is 1500 x
	 * 1000. Unknown bounds of -1 fail at once and give 1.
	 */
	private static int sampleSize(int width, int height, int size) {
		int sample = 1;
		while (Math.min(width, height) / (sample * 2) >= size) {
			sample *= 2;
		}
		return sample;
	}

	public static int getExifRotation(File file) {
		try {
			int orientation = new ExifInterface(file.getAbsolutePath())
					.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Mirrored EXIF orientations and unreadable files both count as 0, so only plain
			// rotations are undone.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		if (bitmap == null) {
			return null;
		}
		// Any multiple of 360, including 0 and -360, returns the same bitmap object rather than a
		// copy.
		if (degrees % 360 == 0) {
			return bitmap;
		}
		try {
			Matrix matrix = new Matrix();
			matrix.setRotate(degrees);
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** Whether the image loader already holds this image on disk. */
	public static boolean isCached(String url) {
		return DiskCacheUtils.findInCache(url, ImageLoader.getInstance().getDiskCache()) != null;
	}

	public static boolean saveBitmap(File file, Bitmap bitmap, boolean recycle) {
		OutputStream out = null;
		try {
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			AppUtils.logException(e);
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				AppUtils.logException(e);
			}
			// Recycling happens in finally, so the bitmap is gone even when writing failed;
			// compress passes false here.
			if (recycle) {
				bitmap.recycle();
			}
		}
	}

	/** The part above y and the part below it, or null when y does not fall inside the bitmap. */
	public static Bitmap[] splitBitmap(Bitmap bitmap, int y) {
		if (bitmap == null || y <= 0 || y >= bitmap.getHeight()) {
			return null;
		}
		// For a bitmap 100 pixels high and y = 40, the parts are rows 0 to 39 (height 40) and rows
		// 40 to 99 (height 60).
		return new Bitmap[] { Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), y),
				Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), bitmap.getHeight() - y) };
	}

	/** Scaled to w x h with rounded corners. */
	public static Bitmap roundCorners(Context context, Bitmap bitmap, int w, int h) {
		// The corner radius is six dp, which is 12 pixels at a density of 2.
		float radius = 6 * context.getResources().getDisplayMetrics().density;
		return clip(bitmap, w, h, radius);
	}

	/** Scaled to w x h and cut to the largest circle inside. */
	public static Bitmap toCircle(Bitmap bitmap, int w, int h) {
		return clip(bitmap, w, h, Math.min(w, h) / 2f);
	}

	private static Bitmap clip(Bitmap bitmap, int w, int h, float radius) {
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF rect = new RectF(0, 0, w, h);
		// The rounded rectangle drawn first is the mask, and SRC_IN keeps the bitmap only where
		// the mask is opaque. The source is stretched over the whole w x h rectangle, so its
		// aspect ratio isn't kept.
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
		return output;
	}

	/** Rotates the photo in source and writes it, its shorter side at most UPLOAD_SIZE, to target. */
	public static ImageProcessResult compressFileToFile(File source, int degree, File target) {
		// Checking the bounds first avoids a full decode of a photo that would be refused anyway.
		ImageProcessResult refused = refusal(getBitmapOptions(source));
		if (refused != null) {
			return refused;
		}
		return compress(decodeFile(source, UPLOAD_SIZE), degree, target);
	}

	public static ImageProcessResult compressUriToFile(Context context, Uri uri, int degree, File target) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			ImageProcessResult refused = refusal(bounds);
			if (refused != null) {
				return refused;
			}
			// The bounds-only decode uses up the stream, so the uri is opened a second time for
			// the real decode.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, UPLOAD_SIZE);
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return compress(bitmap, degree, target);
		} catch (Exception e) {
			AppUtils.logException(e);
			return ImageProcessResult.Failed;
		}
	}

	/** Why an image of these bounds can't be uploaded, or null when it can. */
	private static ImageProcessResult refusal(BitmapFactory.Options bounds) {
		// Bounds of zero or below mean the header couldn't be read. An image of 1280 x 700 is
		// refused as TooSmall because 700 is less than 720.
		if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			return ImageProcessResult.decodeFailed;
		}
		if (Math.min(bounds.outWidth, bounds.outHeight) < UPLOAD_SIZE) {
			return ImageProcessResult.TooSmall;
		}
		return null;
	}

	private static ImageProcessResult compress(Bitmap bitmap, int degree, File target) {
		if (bitmap == null) {
			return ImageProcessResult.decodeFailed;
		}
		// The image is only ever scaled down. A 1500 x 1000 decode gives 720 / 1000 = 0.72 and
		// becomes 1080 x 720.
		float scale = (float) UPLOAD_SIZE / Math.min(bitmap.getWidth(), bitmap.getHeight());
		if (scale < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		}
		Bitmap rotated = rotateBitmap(bitmap, degree);
		if (rotated == null) {
			return ImageProcessResult.rotateFailed;
		}
		return saveBitmap(target, rotated, false) ? ImageProcessResult.Succeed : ImageProcessResult.Failed;
	}
}
