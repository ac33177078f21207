/*
 * Accepts the current crop. It checks the size of the crop rectangle and saves the cropped bitmap
 * to a temp file whose path goes into uploadKey. It then either uploads the image as the avatar or
 * opens the photo share screen.
 */
package com.beldavio.food.activities;

import android.graphics.Rect;
import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.CameraEntry;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.CropHelper;

import java.io.File;

final class CropNextClickListener implements View.OnClickListener
{
	final CropImageActivity activity;

	CropNextClickListener(CropImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Width and height come from the selected crop rectangle, not from the whole bitmap.
		Rect outputRect = activity.cropHelper.selectedCrop.getCropRect();

		int actualWidth = outputRect.width();
		int actualHeight = outputRect.height();

		// If checkSize rejects the size, the click does nothing further here.
		if (activity.checkSize(actualWidth, actualHeight, activity.uploadSize))
		{
			Analytics.getInstance().onEvent("CROP_NEXT", activity.vendorName);
			activity.uploadKey = CropHelper.saveBitmapToTemp(activity.cropHelper.cropBitmap(activity.croppedBitmap));
			// An avatar crop stays open while it uploads; any other entry closes the crop screen
			// once the share screen opens.
			if (activity.cameraEntry == CameraEntry.AVATAR)
			{
				CropImageActivity.uploadPhoto(activity);
			}
			else
			{
				// uploadKey is used here as a file path.
				ActivityLauncher.openSharePhotoSet(activity, new File(activity.uploadKey), 0, activity.vendor,
						activity.cameraEntry, activity.dish);
				activity.finish();
			}
		}
	}
}
