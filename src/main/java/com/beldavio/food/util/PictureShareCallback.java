/*
 * Handles the result of the request that shares a food picture, using the same pattern as the
 * theme callback. The loading dialog shows during the request. A MenuItem2 count of 1 gives a
 * success toast, and -4 clears the Tencent or Weibo binding flag.
 */
package com.beldavio.food.util;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.MenuItem2;

// -----------------------------------------------------------
/**
 * 美食分享回调
 * 
 * 
 */
final class PictureShareCallback extends RequestCallback {

	final ShareHelper shareHelper;

	PictureShareCallback(ShareHelper activity) {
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
		// Counts other than 1 and -4 only close the dialog, with no message, and a -4 result for
		// an Sms or Weixin type changes nothing.
		if (result.getCount() == 1) {
			// 分享成功
			AppUtils.showToast(shareHelper.activity, R.string.share_succeed);
		} else if (result.getCount() == -4) {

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
