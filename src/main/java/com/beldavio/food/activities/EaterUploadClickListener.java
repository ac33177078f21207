/*
 * Starts UploadPictureActivity with an explicit intent when the upload view is clicked; no extras
 * are passed.
 */
package com.beldavio.food.activities;

import android.content.Intent;
import android.view.View;

final class EaterUploadClickListener implements View.OnClickListener
{
	final EaterResultActivity activity;

	EaterUploadClickListener(EaterResultActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.startActivity(new Intent(activity, UploadPictureActivity.class));
	}
}
