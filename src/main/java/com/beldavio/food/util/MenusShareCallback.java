/*
 * Handles the result of the request that shares a food theme. The shared loading dialog shows
 * while the request runs. Afterwards the MenuItem2 count decides the outcome: 1 gives a success
 * toast, and -4 clears the stored binding flag for the current share type.
 */
package com.beldavio.food.util;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.MenuItem2;

// -----------------------------------------------------------
/**
 * 分享美食主题回调
 * 
 * 
 */
final class MenusShareCallback extends RequestCallback {

	final ShareHelper shareHelper;

	MenusShareCallback(ShareHelper activity) {
		shareHelper = activity;
	}

	@Override
	public final void onStart() {
		shareHelper.loadingDialog.showDialogRes(R.string.sending_share, false);
	}

	@Override
	public final void onSuccess(Object data) {

		shareHelper.loadingDialog.dismissDialog();

		MenuItem2 result = (MenuItem2) data;
		if (result.getCount() == 1) {
			// 分享成功
			AppUtils.showToast(shareHelper.activity, R.string.share_succeed);
		} else if (result.getCount() == -4) {

			// Clearing the flag makes the next shareTo for this type start the platform
			// authorization again instead of dispatching directly.
			if (shareHelper.type == ShareType.Tencent) {
				LeheApplication.filterParams.setOpenNow(false);
			} else if (shareHelper.type == ShareType.Weibo) {
				LeheApplication.filterParams.setWeiboBound(false);
			}
		}
	}

	@Override
	public final void onFailure(Throwable t) {

		String errorMessage = AppUtils.getErrorMessage(shareHelper.activity, t, R.string.share_failed);
		AppUtils.showToastOnUi(shareHelper.activity, errorMessage, 0);

		shareHelper.loadingDialog.dismissDialog();
	}
}
