/*
 * Handles a tap in the chooser from DialogHelper.showPhotoChooser: index 0 passes the stored file
 * to ActivityLauncher.openImageCapture, index 1 opens image picking, and any other index does
 * nothing.
 */
package com.beldavio.food.util;

import android.app.Activity;
import android.content.DialogInterface;

import java.io.File;

final class PhotoChoiceListener implements DialogInterface.OnClickListener
{
	final Activity activity;
	final File photoFile;

	PhotoChoiceListener(Activity paramActivity, File paramFile)
	{
		this.activity = paramActivity;
		this.photoFile = paramFile;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt)
	{
		switch (paramInt)
		{
		default:
			return;
		case 0:// 拍照
			ActivityLauncher.openImageCapture(this.activity, this.photoFile);
			break;
		case 1:// 相册选择
			ActivityLauncher.pickImage(this.activity);
			break;
		}
	}
}
