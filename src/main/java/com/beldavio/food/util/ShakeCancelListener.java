/*
 * Cancel button handler for the shake location dialog; it only sets ShakeActivity.resumeEnabled
 * back to true.
 */
package com.beldavio.food.util;

import android.content.DialogInterface;

import com.beldavio.food.activities.ShakeActivity;

final class ShakeCancelListener implements DialogInterface.OnClickListener
{
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt)
	{
		ShakeActivity.resumeEnabled = true;
	}
}
