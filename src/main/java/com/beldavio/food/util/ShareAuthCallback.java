/*
 * Wraps the request that records a Weibo or Tencent authorization. It shows its own progress
 * dialog rather than the helper's loading dialog. On success it marks the platform as bound and
 * calls share() again, which then goes straight to dispatchShare. Dismissing or cancelling the
 * dialog, or onFinish, sets cancelled, and later results are then ignored.
 */
package com.beldavio.food.util;

import android.app.Dialog;

import com.beldavio.food.LeheApplication;
import com.beldavio.food.R;
import com.beldavio.food.listener.RequestCallback;

// -----------------------------------------------------------
/**
 * 用户确认授权后，分享
 * 
 * 
 */
final class ShareAuthCallback extends RequestCallback {

	final ShareHelper shareHelper;
	Dialog progressDialog = null;
	/**
	 * Set by AuthDismissListener, AuthCancelListener and onFinish; nothing resets it, so once true
	 * it stays true for this instance.
	 */
	boolean cancelled = false;

	ShareAuthCallback(ShareHelper activity) {
		shareHelper = activity;
	}

	@Override
	public final void onStart() {

		// 授权请求
		progressDialog = new LoadingDialog(shareHelper.activity).showDialogRes(R.string.authorize, false);
		progressDialog.setOnDismissListener(new AuthDismissListener(this));
		progressDialog.setOnCancelListener(new AuthCancelListener(this));
	}

	@Override
	public final void onSuccess(Object data) {

		progressDialog.dismiss();

		if (!cancelled) {

			if (shareHelper.type == ShareType.Tencent) {
				LeheApplication.filterParams.setOpenNow(true);
			} else if (shareHelper.type == ShareType.Weibo) {
				LeheApplication.filterParams.setWeiboBound(true);
			}

			// 继续处理分享
			shareHelper.share();
		}
	}

	@Override
	public final void onFailure(Throwable t) {

		progressDialog.dismiss();

		if (!cancelled) {

			String error = AppUtils.getErrorMessage(shareHelper.activity, t, R.string.authorize_failed);
			AppUtils.showToast(shareHelper.activity, error);
		}
	}

	@Override
	public final void onFinish() {
		progressDialog.dismiss();
		cancelled = true;
	}
}
