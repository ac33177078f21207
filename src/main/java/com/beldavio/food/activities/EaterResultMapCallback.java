/*
 * Loads vendors for the map screen behind its own LoadingDialog. A non-empty ExtraList replaces
 * the activity's vendors, which are then sorted and redrawn as overlays. An empty or null result
 * only shows a toast and keeps the old vendors. Failures show an error toast.
 */
package com.beldavio.food.activities;

import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.ExtraList;
import com.beldavio.food.util.AppUtils;
import com.beldavio.food.util.LoadingDialog;

final class EaterResultMapCallback extends RequestCallback {

	private final EaterResultMapActivity activity;

	private final LoadingDialog loader;

	EaterResultMapCallback(EaterResultMapActivity activity) {
		this.activity = activity;
		this.loader = new LoadingDialog(activity);
	}

	@Override
	public final void onStart() {
		loader.showDialogRes(R.string.vendor_loading);
	}

	@Override
	public final void onSuccess(Object object) {

		try {

			ExtraList foodsInfo = (ExtraList) object;
			if (foodsInfo != null && foodsInfo.size() > 0) {
				// String literals are interned, so this lock is the same object used by
				// MapVendorClickListener and VendorOrderClickListener. The vendor swap and overlay
				// redraw cannot interleave with their mapView reordering.
				synchronized ("MAP_LOCK") {

					activity.vendors = foodsInfo;
					activity.sortVendors(activity.vendors);

					activity.refreshVendorOverlays();
				}
			} else {
				AppUtils.showToast(activity, R.string.no_eater_result);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The finally block dismisses the dialog even when sorting or redrawing throws. Such
			// exceptions are only printed.
			loader.dismissDialog();
		}
	}

	@Override
	public final void onFailure(Throwable ex) {
		try {
			String shortMessage = AppUtils.getErrorMessage(activity, ex,
					R.string.eat_foot_failed);

			AppUtils.showToast(activity, shortMessage);
			loader.dismissDialog();
		} catch (Exception aex) {
			aex.printStackTrace();
		}
	}

	@Override
	public final void onFinish() {
		loader.dismissDialog();
	}
}
