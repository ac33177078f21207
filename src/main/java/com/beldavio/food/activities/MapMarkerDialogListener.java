/*
 * Handles a choice in the share dialog. The chosen index selects a ShareType, a new ShareHelper
 * shares the bitmap for the Eater scene, and the scroll layout's drawing cache is then turned off.
 */
package com.beldavio.food.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.beldavio.food.util.ShareHelper;
import com.beldavio.food.util.ShareScene;
import com.beldavio.food.util.ShareType;

import java.util.List;

final class MapMarkerDialogListener implements DialogInterface.OnClickListener {

	final EaterResultMapActivity activity;
	
	final List vendors;
	
	final Bitmap bitmap;

	MapMarkerDialogListener(EaterResultMapActivity activity, List vendors,
			Bitmap bitmap) {
		this.activity = activity;
		this.vendors = vendors;
		this.bitmap = bitmap;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// which must be a valid index into the list, and the list order must match the dialog's
		// items.
		ShareType shareType = (ShareType) vendors.get(which);
		ShareHelper shareHelper = new ShareHelper();

		// The new helper replaces any helper the activity held before.
		activity.shareHelper = shareHelper;
		shareHelper.shareTo(activity, ShareScene.Eater, shareType, null, bitmap, null);
		// The cache is turned off only after shareTo has received the bitmap.
		activity.scrollLayout.setDrawingCacheEnabled(false);
	}
}
