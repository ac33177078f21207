/*
 * Handles the result of the vendor share request. The loading dialog shows while it runs. A
 * MenuItem2 count of 1 gives a success toast, and -4 clears the stored binding flag for the
 * current type, so the next share authorizes again. A success result can also ask for a web page,
 * whose address comes from the description.
 */
package com.beldavio.food.util;

import android.text.TextUtils;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.dialog.WebViewDialog;
import com.beldavio.food.listener.RequestCallback;
import com.beldavio.food.model.MenuItem2;

// -----------------------------------------------------------
/**
 * 分享商户回调
 * 
 * 
 */
final class VendorShareCallback extends RequestCallback {

	final ShareHelper shareHelper;

	VendorShareCallback(ShareHelper activity) {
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

			// 结果要求弹出网页
			if (result.getPrice() == 1) {

				// 弹出网页对话框
				if (!TextUtils.isEmpty(result.getDescription())) {

					// Opened only when price equals 1 and the description is non-empty; the
					// description itself is the URL.
					String url = result.getDescription();

					// Any exception while building or showing the dialog is printed and swallowed,
					// so the success toast still stands.
					try {

						WebViewDialog dialog = new WebViewDialog(shareHelper.activity, url);
						dialog.setOnDismissListener(new ShareDismissListener(shareHelper));
						dialog.show();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// 授权失败
		else if (result.getCount() == -4) {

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
