/*
 * Closes the picture-upload screen it was created for when the attached view is clicked.
 */
package com.beldavio.food.activities;

import android.view.View;

/**
 * 点击后调用活动关闭
 * @see UploadPictureActivity
 */
final class UploadPictureBackClickListener implements View.OnClickListener
{

	final UploadPictureActivity activity;

	UploadPictureBackClickListener(UploadPictureActivity uploadpictureactivity)
	{
		super();
		activity = uploadpictureactivity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}
}
