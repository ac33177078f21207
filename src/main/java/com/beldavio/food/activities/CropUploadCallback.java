/*
 * Reports the avatar upload started by the crop screen, using a loading dialog of its own.
 */
package com.beldavio.food.activities;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

final class CropUploadCallback extends RequestCallback
{
	final CropImageActivity activity;
	final LoadingDialog helper;

	CropUploadCallback(CropImageActivity activity)
	{
		this.activity = activity;
		helper = new LoadingDialog(activity);
	}

	@Override
	public final void onStart()
	{
		helper.showDialogRes(R.string.sending);
	}

	@Override
	public final void onSuccess(Object r)
	{
		// The result is the returned URL string and is stored in currentUser.email, while
		// avatarPath takes the local temp path from uploadKey.
		String url = (String) r;

		helper.dismissDialog();
		AppUtils.showToast(activity, R.string.send_succeed);

		LeheApplication.currentUser.email = url;
		LeheApplication.avatarPath = activity.uploadKey;
		activity.finish();
	}

	@Override
	public final void onFailure(Throwable error)
	{
		String message = AppUtils.getErrorMessage(activity, error, R.string.send_failed);
		AppUtils.showToast(activity, message);
		helper.dismissDialog();
		// On failure the screen stays open and loadImage is called after the dialog closes.
		activity.loadImage();
	}
}
