/*
 * Row tap for FavorAdapter, which checks three cases in order. In EDIT mode on a profile page it
 * calls toggleEditMode. In sharing mode it shares the vendor and finishes the activity. Otherwise
 * it opens the vendor screen.
 */
package com.beldavio.food.list.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.beldavio.food.EditMode;
import com.beldavio.food.R;
import com.beldavio.food.activities.ProfileActivity;
import com.beldavio.food.model.Food;
import com.beldavio.food.util.ActivityLauncher;
import com.beldavio.food.util.AppInitializer;
import com.beldavio.food.util.BitmapUtils;

final class VendorActionClickListener implements View.OnClickListener {
	final FavorAdapter adapter;
	final Food vendor;

	VendorActionClickListener(final FavorAdapter adapter, final Food vendor) {
		this.adapter = adapter;
		this.vendor = vendor;
	}

	public final void onClick(View v) {
		// The edit check needs both conditions, so a non-profile host in EDIT mode falls through
		// to sharing or opening.
		if (adapter.mode == EditMode.EDIT && adapter.isProfile) {
			((ProfileActivity) adapter.activity).toggleEditMode();
		} else if (adapter.sharing) {
			String address = vendor.getRegion();
			Bitmap bitmap = BitmapUtils.decodeResource(adapter.activity, R.drawable.weixin_default);
			// The share uses the vendor name as its key, a bundled default image decoded from
			// resources, and the region as its text. No OrderRecord is attached.
			AppInitializer.shareLink(adapter.activity, vendor.getName(), adapter.activity.getString(R.string.share_vendor_weixin_title, vendor.getNickname()), address, bitmap, null);
			adapter.activity.finish();
		} else {
			try {
				// 3 and -1 are passed to the launcher as they stand, whereas VendorLoadCallback2
				// opens the same screen with 2. Launch errors are printed and swallowed.
				ActivityLauncher.openShakeVendorForVendor(adapter.activity, vendor, 3, -1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
