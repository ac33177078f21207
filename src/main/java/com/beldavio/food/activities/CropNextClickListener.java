package com.beldavio.food.activities;

import android.graphics.Rect;
import android.view.View;

import com.beldavio.analytics.Analytics;
import com.beldavio.food.CameraEntry;
import com.beldavio.food.util.ActivityLauncher;

import java.io.File;

/**
 * Crops, saves and then either uploads as avatar or opens the photo share screen.
 */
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
		Rect outputRect = activity.cropHelper.highlightView.getCropRect();

		int actualWidth = outputRect.width();
		int actualHeight = outputRect.height();

		// checkSize gates everything; if it rejects, nothing is saved or logged.
		if (activity.checkSize(actualWidth, actualHeight, activity.uploadSize))
		{
			Analytics.getInstance().onEvent("CROP_NEXT", activity.vendorName);
			activity.uploadKey = activity.cropHelper.saveBitmap(activity.cropHelper.cropBitmap(activity.displayBitmap));
			// Avatar upload keeps the activity open until its callback finishes it.
			if (activity.cameraEntry == CameraEntry.AVATAR)
			{
				activity.uploadAvatar();
			}
			else
			{
				ActivityLauncher.openSharePhotoSet(activity, new File(activity.uploadKey), 0, activity.vendor,
						activity.cameraEntry, activity.dish);
				activity.finish();
			}
		}
	}
}
